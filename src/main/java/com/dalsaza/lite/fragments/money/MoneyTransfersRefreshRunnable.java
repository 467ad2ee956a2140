/*
 * Wraps MoneyTransfersFragment.refresh as a Runnable, so it can be handed to anything that accepts
 * one.
 */
package com.dalsaza.lite.fragments.money;

public final class MoneyTransfersRefreshRunnable implements Runnable {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersRefreshRunnable(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.refresh();
   }
}
