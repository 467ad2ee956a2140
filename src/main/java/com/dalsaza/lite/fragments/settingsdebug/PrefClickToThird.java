/*
 * Preference click listener bound to one SettingsDebugFragment; it returns that fragment's
 * onThirdPreferenceClick result, where true marks the click as handled.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickToThird implements androidx.preference.Preference.OnPreferenceClickListener {
   private final SettingsDebugFragment fragment;

   public PrefClickToThird(SettingsDebugFragment fragment) {
      this.fragment = fragment;
   }

   public final boolean onPreferenceClick(Preference preference) {
      return this.fragment.onThirdPreferenceClick(preference);
   }
}
