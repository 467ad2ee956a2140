/*
 * A RecyclerPaginatedView whose inner list is a UsableRecyclerView, supplied by overriding
 * createRecyclerView. Only the three-argument constructor is declared.
 */
package com.vk.newsfeed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.lists.RecyclerPaginatedView;

import me.grishka.appkit.views.UsableRecyclerView;

/** A paginated list whose rows are shown by a {@link UsableRecyclerView}. */
public class UsableRecyclerPaginatedView extends RecyclerPaginatedView {

    public UsableRecyclerPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView createRecyclerView(Context context) {
        return new UsableRecyclerView(context);
    }
}
