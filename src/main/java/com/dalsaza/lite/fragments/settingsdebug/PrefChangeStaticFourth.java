/*
 * Stateless preference change listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onFourthStaticPreferenceChange for the preference and new value, and a
 * false result rejects the change.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeStaticFourth implements androidx.preference.Preference.OnPreferenceChangeListener {
   public static final PrefChangeStaticFourth INSTANCE = new PrefChangeStaticFourth();

   private PrefChangeStaticFourth() {
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return SettingsDebugFragment.onFourthStaticPreferenceChange(preference, newValue);
   }
}
