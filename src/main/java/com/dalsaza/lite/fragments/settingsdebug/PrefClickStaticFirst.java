/*
 * Stateless preference click listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onFirstStaticPreferenceClick, where true tells the preference library the
 * click was handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticFirst implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticFirst INSTANCE = new PrefClickStaticFirst();

   private PrefClickStaticFirst() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      return SettingsDebugFragment.onFirstStaticPreferenceClick(preference);
   }
}
