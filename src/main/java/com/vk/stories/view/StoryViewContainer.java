package com.vk.stories.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the viewer's story pages (child views that are BaseStoryViewContract) and hands each
 * container-wide action to every page; friend and group status broadcasts arrive while attached.
 */
public class StoryViewContainer extends FrameLayout {
    public interface ContractAction {
        void apply(BaseStoryViewContract contract);
    }

    private final StoryViewStatusReceiver statusReceiver = new StoryViewStatusReceiver(this);

    public StoryViewContainer(Context context) {
        super(context);
    }

    static void dispatch(StoryViewContainer container, ContractAction action) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof BaseStoryViewContract) {
                action.apply((BaseStoryViewContract) child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED");
        filter.addAction("com.vkontakte.android.ACTION_GROUP_STATUS_CHANGED");
        getContext().registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(statusReceiver);
        super.onDetachedFromWindow();
    }
}
