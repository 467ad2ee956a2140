/*
 * Forwards key events from a view to GoodFragment.handleKey and returns its result, which tells
 * the view whether the key was consumed.
 */
package com.dalsaza.lite.fragments.market;

import android.view.KeyEvent;
import android.view.View;

public final class GoodFragmentKeyListener implements View.OnKeyListener {
   private final GoodFragment fragment;

   public GoodFragmentKeyListener(GoodFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      return this.fragment.handleKey(view, keyCode, event);
   }
}
