/*
 * Stateless preference click listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onSixthStaticPreferenceClick, where true tells the preference library the
 * click was handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticSixth implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticSixth INSTANCE = new PrefClickStaticSixth();

   private PrefClickStaticSixth() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      return SettingsDebugFragment.onSixthStaticPreferenceClick(preference);
   }
}
