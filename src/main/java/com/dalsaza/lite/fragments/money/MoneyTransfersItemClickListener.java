/*
 * Sends each click on a list item view to MoneyTransfersFragment.onItemClick, passing the clicked
 * view along.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersItemClickListener implements View.OnClickListener {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersItemClickListener(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onItemClick(view);
   }
}
