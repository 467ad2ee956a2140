/*
 * Passes every click on the view it is set on to MarketFragment.onButtonClick, along with the
 * clicked view.
 */
package com.dalsaza.lite.fragments.market;

import android.view.View;

public final class MarketFragmentClickListener implements View.OnClickListener {
   private final MarketFragment fragment;

   public MarketFragmentClickListener(MarketFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.onButtonClick(view);
   }
}
