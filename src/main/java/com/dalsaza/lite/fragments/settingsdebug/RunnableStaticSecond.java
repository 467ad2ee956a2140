/*
 * Stateless Runnable shared through INSTANCE; each run calls SettingsDebugFragment.runSecondTask
 * with no arguments.
 */
package com.dalsaza.lite.fragments.settingsdebug;

public final class RunnableStaticSecond implements Runnable {
   public static final RunnableStaticSecond INSTANCE = new RunnableStaticSecond();

   private RunnableStaticSecond() {
   }

   @Override
   public final void run() {
      SettingsDebugFragment.runSecondTask();
   }
}
