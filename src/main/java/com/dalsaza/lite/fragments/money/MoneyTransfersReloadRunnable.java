/*
 * Wraps MoneyTransfersFragment.reload as a Runnable, so it can run wherever a Runnable is
 * expected.
 */
package com.dalsaza.lite.fragments.money;

public final class MoneyTransfersReloadRunnable implements Runnable {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersReloadRunnable(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.reload();
   }
}
