/*
 * Runnable that, when run, calls SettingsDebugFragment.showDropDown for the AutoCompleteTextView
 * captured at construction.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.widget.AutoCompleteTextView;

public final class DropdownShowRunnable implements Runnable {
   private final AutoCompleteTextView autoCompleteView;

   public DropdownShowRunnable(AutoCompleteTextView autoCompleteView) {
      this.autoCompleteView = autoCompleteView;
   }

   @Override
   public final void run() {
      SettingsDebugFragment.showDropDown(this.autoCompleteView);
   }
}
