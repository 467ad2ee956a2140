/*
 * Runnable that calls refresh on the SettingsDebugFragment captured at construction each time it
 * runs.
 */
package com.dalsaza.lite.fragments.settingsdebug;

public final class RefreshRunnable implements Runnable {
   private final SettingsDebugFragment fragment;

   public RefreshRunnable(SettingsDebugFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.refresh();
   }
}
