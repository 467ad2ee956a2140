/*
 * Defers building a circle image: each get call asks the view to create it from the captured item
 * list, and nothing here caches the result.
 */
package com.vk.stories.view;

import com.facebook.common.internal.Supplier;

import java.util.List;

public final class StoryCircleSupplier implements Supplier {
   private final List items;
   private final StoryCircleImageView view;

   public StoryCircleSupplier(StoryCircleImageView view, List items) {
      this.view = view;
      this.items = items;
   }

   public final Object get() {
      return this.view.createCircle(this.items);
   }
}
