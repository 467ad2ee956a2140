/*
 * Stateless preference change listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onSixthStaticPreferenceChange for the preference and new value, and a
 * false result rejects the change.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeStaticSixth implements androidx.preference.Preference.OnPreferenceChangeListener {
   public static final PrefChangeStaticSixth INSTANCE = new PrefChangeStaticSixth();

   private PrefChangeStaticSixth() {
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return SettingsDebugFragment.onSixthStaticPreferenceChange(preference, newValue);
   }
}
