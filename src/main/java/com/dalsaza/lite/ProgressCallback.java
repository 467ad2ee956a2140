/*
 * Callback contract for reporting a task's progress, stage changes and completion.
 */
package com.dalsaza.lite;

public interface ProgressCallback {
   void onComplete();

   void onProgress(int progress);

   void onStageChanged(int stage);
}
