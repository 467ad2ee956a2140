/*
 * Stateless preference change listener shared through INSTANCE; it returns
 * SettingsDebugFragment.onFirstStaticPreferenceChange for the preference and new value, and a
 * false result rejects the change.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeStaticFirst implements androidx.preference.Preference.OnPreferenceChangeListener {
   public static final PrefChangeStaticFirst INSTANCE = new PrefChangeStaticFirst();

   private PrefChangeStaticFirst() {
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return SettingsDebugFragment.onFirstStaticPreferenceChange(preference, newValue);
   }
}
