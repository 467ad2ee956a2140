/*
 * Provides one shared click listener that passes the clicked view to the static
 * MoneyTransfersFragment.access$1100.
 */
package com.dalsaza.lite.fragments.money;

import android.view.View;

public final class MoneyTransfersClickListener implements View.OnClickListener {
   /**
    * Holds no fragment, so this single instance can serve any view.
    */
   public static final MoneyTransfersClickListener INSTANCE = new MoneyTransfersClickListener();

   private MoneyTransfersClickListener() {
   }

   @Override
   public final void onClick(View view) {
      MoneyTransfersFragment.access$1100(view);
   }
}
