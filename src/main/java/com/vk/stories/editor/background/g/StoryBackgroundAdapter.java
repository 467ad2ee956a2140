/*
 * Recycler adapter that turns background items into holders, giving each holder the click callback
 * passed at construction.
 */
package com.vk.stories.editor.background.g;

import android.view.View;

import com.dalsaza.lite.R;
import com.vk.common.adapter.BaseItemAdapter;
import com.vk.common.items.RecyclerItem;
import com.vk.lists.ListDataSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoryBackgroundAdapter extends BaseItemAdapter<RecyclerItem> {
    private final Function1<StoryBackgroundItem, Unit> clickListener;

    public StoryBackgroundAdapter(ListDataSet<RecyclerItem> dataSet, Function1<? super StoryBackgroundItem, Unit> clickListener) {
        super(dataSet, true);
        // The cast narrows the consumer type so the one callback can be handed to every holder.
        this.clickListener = (Function1<StoryBackgroundItem, Unit>) clickListener;
    }

    @Override
    protected StoryBackgroundHolder createHolder(View view, int viewType) {
        // story background item layout
        if (viewType == R.layout.story_background_item) {
            return new StoryBackgroundHolder(view, this.clickListener);
        }
        // Any other view type fails fast with an exception naming the rejected value.
        StringBuilder sb = new StringBuilder();
        sb.append("Unsupported viewType in StoryArchiveAdapter = ");
        sb.append(viewType);
        throw new IllegalStateException(sb.toString());
    }
}
