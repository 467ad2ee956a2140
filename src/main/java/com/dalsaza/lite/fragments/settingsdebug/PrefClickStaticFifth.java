/*
 * Stateless preference click listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onFifthStaticPreferenceClick, where true tells the preference library the
 * click was handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticFifth implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticFifth INSTANCE = new PrefClickStaticFifth();

   private PrefClickStaticFifth() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      return SettingsDebugFragment.onFifthStaticPreferenceClick(preference);
   }
}
