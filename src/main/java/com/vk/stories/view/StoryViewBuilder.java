/*
 * Collects optional values through chained setters, then picks and builds one concrete story view
 * for the container. build requires a source type and fills in a do-nothing touch listener and
 * default settings when none were given. Live containers go to LiveStoryView, which takes neither
 * of those. Other containers are matched by type in a fixed order before falling back on whether
 * they carry a narrative. A window, when one was set, is also handed to a result that is a
 * BaseStoryView.
 */
package com.vk.stories.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.vk.dto.stories.ext.StoriesContainerExt;
import com.vk.dto.stories.model.AppGroupedStoriesContainer;
import com.vk.dto.stories.model.CommunityGroupedStoriesContainer;
import com.vk.dto.stories.model.PublishStoryContainer;
import com.vk.dto.stories.model.StoriesContainer;
import com.vk.narratives.views.NarrativeView;
import com.vk.stories.PublishStoryView;
import com.vk.stories.StoriesController;

public final class StoryViewBuilder {
   private final Context context;
   private final StoriesContainer container;
   private OnStorySelectedNavigationListener navigationListener;
   private StoriesController.SourceType sourceType;
   private View.OnTouchListener touchListener;
   private StorySettings settings;
   private StoryView.StoryListener storyListener;
   /**
    * Defaults to 0 when setStartIndex is never called, and is passed unchanged to every view
    * except the simple live one.
    */
   private int startIndex;
   private Window window;
   private ViewPager viewPager;
   /**
    * Selects the simple live view for live containers, and is passed as a flag to the non-live
    * views other than PublishStoryView.
    */
   private boolean live;

   public StoryViewBuilder(Context context, StoriesContainer container) {
      this.context = context;
      this.container = container;
   }

   public final BaseStoryViewContract build() {
      StoriesController.SourceType sourceType = this.sourceType;
      // The source type is the only value build insists on; any other unset field falls back to a
      // default or stays null.
      if (sourceType == null) {
         throw new IllegalStateException("sourceType == null");
      } else {
         View.OnTouchListener touchListener = this.touchListener;
         if (touchListener == null) {
            // A fresh listener that returns false, so it consumes no touches.
            touchListener = new StoryViewBuilder.NoOpTouchListener();
         }

         StorySettings settings = this.settings;
         if (settings == null) {
            settings = new StorySettings();
         }

         Object view;
         // Liveness is checked before the container type, so a live container never reaches the
         // type checks below.
         if (StoriesContainerExt.isLive(this.container)) {
            if (this.live) {
               // The simple live view gets only the context and the container; the listener,
               // window, pager and start index are dropped.
               view = LiveStoryView.Companion.createSimple(this.context, this.container);
            } else {
               view = LiveStoryView.Companion.create(this.context, this.storyListener, this.container, this.window, this.viewPager, this.startIndex);
            }
         } else {
            StoriesContainer container = this.container;
            // The type checks run before the narrative check, so a publish, app-grouped or
            // community-grouped container gets its own view even when it has a narrative.
            if (container instanceof PublishStoryContainer) {
               // Gets neither the settings nor the live flag, unlike the other non-live views.
               view = new PublishStoryView(this.context, container, this.storyListener, touchListener, sourceType, this.startIndex);
            } else if (container instanceof AppGroupedStoriesContainer) {
               view = new AppGroupedStoryView(this.context, this.live, sourceType, this.startIndex, touchListener, container, this.storyListener, settings);
            } else if (container instanceof CommunityGroupedStoriesContainer) {
               view = new CommunityGroupedStoryView(this.context, this.live, sourceType, this.startIndex, touchListener, container, this.storyListener, settings);
            } else if (container.getNarrative() == null) {
               // Only this view receives the navigation listener.
               view = new StoryView(this.context, this.live, sourceType, this.startIndex, touchListener, this.container, this.storyListener, settings, this.navigationListener);
            } else {
               view = new NarrativeView(this.context, this.live, sourceType, this.startIndex, touchListener, this.container, this.storyListener, settings);
            }
         }

         // The window is applied after construction, and only when one was set and the view is a
         // BaseStoryView.
         if (view instanceof BaseStoryView) {
            Window window = this.window;
            if (window != null) {
               ((BaseStoryView) view).setContainerWindow(window);
            }
         }

         return (BaseStoryViewContract) view;
      }
   }

   public final StoryViewBuilder setLive(boolean live) {
      this.live = live;
      return this;
   }

   public final StoryViewBuilder setNavigationListener(OnStorySelectedNavigationListener navigationListener) {
      this.navigationListener = navigationListener;
      return this;
   }

   public final StoryViewBuilder setSettings(StorySettings settings) {
      this.settings = settings;
      return this;
   }

   public final StoryViewBuilder setSourceType(StoriesController.SourceType sourceType) {
      this.sourceType = sourceType;
      return this;
   }

   public final StoryViewBuilder setStartIndex(int startIndex) {
      this.startIndex = startIndex;
      return this;
   }

   public final StoryViewBuilder setStoryListener(StoryView.StoryListener storyListener) {
      this.storyListener = storyListener;
      return this;
   }

   public final StoryViewBuilder setTouchListener(View.OnTouchListener touchListener) {
      this.touchListener = touchListener;
      return this;
   }

   public final StoryViewBuilder setViewPager(ViewPager viewPager) {
      this.viewPager = viewPager;
      return this;
   }

   public final StoryViewBuilder setWindow(Window window) {
      this.window = window;
      return this;
   }

   /**
    * The default touch listener, whose onTouch always returns false and so leaves every event
    * unconsumed.
    */
   private static final class NoOpTouchListener implements View.OnTouchListener {
      @Override
      @SuppressLint({"ClickableViewAccessibility"})
      public boolean onTouch(View view, MotionEvent event) {
         return false;
      }
   }
}
