/*
 * Stateless Runnable shared through INSTANCE; each run calls SettingsDebugFragment.runFirstTask
 * with no arguments.
 */
package com.dalsaza.lite.fragments.settingsdebug;

public final class RunnableStaticFirst implements Runnable {
   public static final RunnableStaticFirst INSTANCE = new RunnableStaticFirst();

   private RunnableStaticFirst() {
   }

   @Override
   public final void run() {
      SettingsDebugFragment.runFirstTask();
   }
}
