/*
 * Feeds each object from an RxJava stream to MarketFragment.onMarketEvent after casting it to
 * MarketEvents.
 */
package com.dalsaza.lite.fragments.market;

import app.core.market.events.MarketEvents;

import io.reactivex.functions.Consumer;

public final class MarketFragmentEventConsumer implements Consumer {
   private final MarketFragment fragment;

   public MarketFragmentEventConsumer(MarketFragment fragment) {
      this.fragment = fragment;
   }

   public final void accept(Object event) {
      // Any throwable leaves accept as the same object, neither wrapped nor declared, whether it
      // is checked or not; an object that is not a MarketEvents ends here as a ClassCastException.
      try {
         MarketFragment fragment = this.fragment;
         fragment.onMarketEvent((MarketEvents) event);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
