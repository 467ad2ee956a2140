/*
 * Stateless preference click listener shared through INSTANCE that passes each clicked preference
 * to SettingsDebugFragment.onSeventhStaticPreferenceClick for handling.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import androidx.preference.Preference;

public final class PrefClickStaticSeventh implements androidx.preference.Preference.OnPreferenceClickListener {
   public static final PrefClickStaticSeventh INSTANCE = new PrefClickStaticSeventh();

   private PrefClickStaticSeventh() {
   }

   public final boolean onPreferenceClick(Preference preference) {
      SettingsDebugFragment.onSeventhStaticPreferenceClick(preference);
      throw null;
   }
}
