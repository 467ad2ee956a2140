/*
 * Shows postponed posts as an entries list. A PostponedPostListPresenter bound to this fragment
 * loads the data. After the base view is built, onViewCreated adds spacing between posts, sets the
 * toolbar title and sets the empty-state text. The nested navigator opens this fragment with the
 * owner id in its arguments.
 */
package com.dalsaza.lite.general.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.lists.DefaultEmptyView;
import com.vk.navigation.Navigator;
import com.vk.newsfeed.EntriesListFragment;
import com.vk.newsfeed.adapters.PostDisplayItemsAdapter;
import com.vk.newsfeed.contracts.EntriesListContract;
import com.vk.newsfeed.presenters.PostponedPostListPresenter;
import com.dalsaza.lite.R;

import me.grishka.appkit.utils.V;

public class PostponedPostListFragment extends EntriesListFragment {
    @Override
    protected EntriesListContract createPresenter() {
        return new PostponedPostListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = getRecyclerView();

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            // Adds bottom spacing after the last item and before each item of view type 0
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                int index = recyclerView.getChildAdapterPosition(view);
                PostDisplayItemsAdapter adapter = getEntriesAdapter();
                int count = adapter.getItemCount();
                if(index == count-1){
                    outRect.bottom = V.dp(8);
                }else{
                    // Looks one position ahead: with count 5 and index 2, position 3 is checked,
                    // and if its view type is 0 then item 2 gets the 8dp bottom gap, so the gap
                    // sits before the type-0 item rather than after it.
                    index++;
                    // The index<count check keeps the look-ahead inside the adapter's range.
                    if(index<count && adapter.getItemViewType(index) == 0){
                        outRect.bottom = V.dp(8);
                    }
                }
            }
        });


        getToolbar().setTitle(R.string.postponed);
        View emptyView = getPaginatedView().getEmptyView();
        // Only a DefaultEmptyView gets the postponed-specific text; any other empty view keeps its
        // own.
        if(emptyView instanceof DefaultEmptyView){
            ((DefaultEmptyView) emptyView).setText(R.string.postponed_empty);
        }
    }

    public static class PostponedPostListNavigator extends Navigator
    {
        public PostponedPostListNavigator(int ownerId) {
            super(PostponedPostListFragment.class);
            // The owner id travels in the navigator's argument bundle under the key "owner_id".
            super.args.putInt("owner_id", ownerId);
        }
    }

}
