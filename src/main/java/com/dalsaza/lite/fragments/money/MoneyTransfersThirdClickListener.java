/*
 * Passes clicks, with the clicked view, to MoneyTransfersFragment.onThirdButtonClick on the
 * fragment held since construction.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersThirdClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersThirdClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onThirdButtonClick(view);
   }
}
