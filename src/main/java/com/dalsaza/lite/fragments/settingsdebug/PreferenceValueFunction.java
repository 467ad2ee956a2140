/*
 * No-argument Kotlin function holding a Preference; each invoke returns
 * SettingsDebugFragment.getPreferenceValue for it, so the value is read at call time.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

import kotlin.jvm.functions.Function0;

public final class PreferenceValueFunction implements Function0 {
   private final Preference preference;

   public PreferenceValueFunction(Preference preference) {
      this.preference = preference;
   }

   @Override
   public final Object invoke() {
      return SettingsDebugFragment.getPreferenceValue(this.preference);
   }
}
