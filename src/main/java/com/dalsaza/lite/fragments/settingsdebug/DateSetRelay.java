/*
 * Forwards a date picked in a DatePickerDialog to the held SettingsDebugFragment's onDateSet,
 * passing the picker, year, zero-based month and day unchanged.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetRelay implements DatePickerDialog.OnDateSetListener {
   private final SettingsDebugFragment fragment;

   public DateSetRelay(SettingsDebugFragment fragment) {
      this.fragment = fragment;
   }

   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      this.fragment.onDateSet(picker, year, month, dayOfMonth);
   }
}
