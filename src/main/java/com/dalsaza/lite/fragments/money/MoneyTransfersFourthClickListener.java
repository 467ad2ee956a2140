/*
 * Hands each click, with the clicked view, to MoneyTransfersFragment.onFourthButtonClick on the
 * fragment given at construction.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersFourthClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersFourthClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onFourthButtonClick(view);
   }
}
