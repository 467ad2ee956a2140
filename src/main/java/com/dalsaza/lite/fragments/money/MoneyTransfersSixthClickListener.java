/*
 * Routes each click on its view to MoneyTransfersFragment.onSixthButtonClick on the fragment
 * passed to the constructor.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersSixthClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersSixthClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onSixthButtonClick(view);
   }
}
