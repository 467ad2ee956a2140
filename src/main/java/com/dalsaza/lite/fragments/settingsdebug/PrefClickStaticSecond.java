/*
 * Stateless preference click listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onSecondStaticPreferenceClick, where true tells the preference library the
 * click was handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticSecond implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticSecond INSTANCE = new PrefClickStaticSecond();

   private PrefClickStaticSecond() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      return SettingsDebugFragment.onSecondStaticPreferenceClick(preference);
   }
}
