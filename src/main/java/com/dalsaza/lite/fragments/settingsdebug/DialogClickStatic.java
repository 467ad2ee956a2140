/*
 * Stateless dialog click listener shared through one INSTANCE; every click is passed with its
 * dialog and button index to SettingsDebugFragment.onDialogClick.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.content.DialogInterface;

public final class DialogClickStatic implements DialogInterface.OnClickListener {
   public static final DialogClickStatic INSTANCE = new DialogClickStatic();

   private DialogClickStatic() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SettingsDebugFragment.onDialogClick(dialog, which);
   }
}
