/*
 * Stateless preference click listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onThirdStaticPreferenceClick, where true tells the preference library the
 * click was handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticThird implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticThird INSTANCE = new PrefClickStaticThird();

   private PrefClickStaticThird() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      return SettingsDebugFragment.onThirdStaticPreferenceClick(preference);
   }
}
