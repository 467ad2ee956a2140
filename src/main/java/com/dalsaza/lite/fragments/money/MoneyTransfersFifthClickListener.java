/*
 * Routes clicks on the view it is attached to into MoneyTransfersFragment.onFifthButtonClick
 * through a stored reference to that fragment.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersFifthClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersFifthClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onFifthButtonClick(view);
   }
}
