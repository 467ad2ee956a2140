/*
 * Click listener that captures an AutoCompleteTextView, a text and an adapter and passes them,
 * with the clicked view, to SettingsDebugFragment.onDropdownClick.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

public final class DropdownClickListener implements View.OnClickListener {
   private final AutoCompleteTextView autoCompleteView;
   /**
    * Captured once at construction, so each click passes the same string.
    */
   private final String text;
   private final ArrayAdapter adapter;

   public DropdownClickListener(AutoCompleteTextView autoCompleteView, String text, ArrayAdapter adapter) {
      this.autoCompleteView = autoCompleteView;
      this.text = text;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      SettingsDebugFragment.onDropdownClick(this.autoCompleteView, this.text, adapter, view);
   }
}
