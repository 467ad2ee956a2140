/*
 * Stateless preference click listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onFourthStaticPreferenceClick, where true tells the preference library the
 * click was handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticFourth implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticFourth INSTANCE = new PrefClickStaticFourth();

   private PrefClickStaticFourth() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      return SettingsDebugFragment.onFourthStaticPreferenceClick(preference);
   }
}
