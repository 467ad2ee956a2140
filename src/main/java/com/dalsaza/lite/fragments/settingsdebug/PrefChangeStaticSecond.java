/*
 * Stateless preference change listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onSecondStaticPreferenceChange for the preference and new value, and a
 * false result rejects the change.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeStaticSecond implements androidx.preference.Preference.OnPreferenceChangeListener {
   public static final PrefChangeStaticSecond INSTANCE = new PrefChangeStaticSecond();

   private PrefChangeStaticSecond() {
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return SettingsDebugFragment.onSecondStaticPreferenceChange(preference, newValue);
   }
}
