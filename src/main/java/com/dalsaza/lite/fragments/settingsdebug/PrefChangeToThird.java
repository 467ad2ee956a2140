/*
 * Preference change listener bound to one SettingsDebugFragment; it defers to that fragment's
 * onThirdPreferenceChange, whose boolean decides whether the preference keeps the new value.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefChangeToThird implements androidx.preference.Preference.OnPreferenceChangeListener {
   private final SettingsDebugFragment fragment;

   public PrefChangeToThird(SettingsDebugFragment fragment) {
      this.fragment = fragment;
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      return this.fragment.onThirdPreferenceChange(preference, newValue);
   }
}
