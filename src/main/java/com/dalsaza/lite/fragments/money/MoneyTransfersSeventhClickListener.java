/*
 * Forwards clicks on its view to MoneyTransfersFragment.onSeventhButtonClick, keeping the target
 * fragment in a final field.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersSeventhClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersSeventhClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onSeventhButtonClick(view);
   }
}
