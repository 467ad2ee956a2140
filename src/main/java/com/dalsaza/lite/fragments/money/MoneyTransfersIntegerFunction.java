/*
 * Adapts a one-argument function to MoneyTransfersFragment.bindListFooter by unboxing the argument
 * to an int.
 */
package com.dalsaza.lite.fragments.money;

import kotlin.jvm.functions.Function1;

public final class MoneyTransfersIntegerFunction implements Function1 {
   private final MoneyTransfersFragment fragment;

   public MoneyTransfersIntegerFunction(MoneyTransfersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      // A null argument throws NullPointerException, and a non-Integer one throws
      // ClassCastException, before the fragment is reached.
      return MoneyTransfersFragment.bindListFooter(this.fragment, ((Integer) value).intValue());
   }
}
