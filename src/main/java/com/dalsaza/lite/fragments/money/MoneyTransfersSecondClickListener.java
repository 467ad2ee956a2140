/*
 * Delivers each click, with the clicked view, to MoneyTransfersFragment.onSecondButtonClick on the
 * fragment supplied at construction.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersSecondClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersSecondClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onSecondButtonClick(view);
   }
}
