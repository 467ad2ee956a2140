/*
 * Stateless preference change listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onThirdStaticPreferenceChange for the preference and new value, and a
 * false result rejects the change.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeStaticThird implements androidx.preference.Preference.OnPreferenceChangeListener {
   public static final PrefChangeStaticThird INSTANCE = new PrefChangeStaticThird();

   private PrefChangeStaticThird() {
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return SettingsDebugFragment.onThirdStaticPreferenceChange(preference, newValue);
   }
}
