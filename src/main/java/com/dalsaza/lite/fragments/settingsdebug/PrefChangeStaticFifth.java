/*
 * Stateless preference change listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onFifthStaticPreferenceChange for the preference and new value, and a
 * false result rejects the change.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeStaticFifth implements androidx.preference.Preference.OnPreferenceChangeListener {
   public static final PrefChangeStaticFifth INSTANCE = new PrefChangeStaticFifth();

   private PrefChangeStaticFifth() {
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return SettingsDebugFragment.onFifthStaticPreferenceChange(preference, newValue);
   }
}
