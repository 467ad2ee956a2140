/*
 * Shows a paged list of games from the catalogue API, one row per game with its title and genre.
 * Each page is requested with AppsGetCatalog: the recommended list when the fragment is a
 * RecommendedGamesListFragment, a genre list otherwise. Each loaded page is passed back with a
 * flag telling whether more rows remain. Rows are drawn by an anonymous adapter built on
 * RecyclerHolder.
 */
package com.dalsaza.lite.general.fragments;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.vk.api.apps.AppsGetCatalog;
import com.vk.dto.common.data.VKList;
import com.vk.navigation.Navigator;

import org.json.JSONObject;

import me.grishka.appkit.views.UsableRecyclerView;

/**
 * A page of the games catalogue. The subclass chooses the list: RecommendedGamesListFragment the games
 * recommended to the user, CategoryGamesListFragment a genre's games (argument "genre_id"; all games without it).
 */
public class GamesListFragment extends VKRecyclerFragment<JSONObject> {
    private final UsableRecyclerView.d<RecyclerHolder<JSONObject>> adapter = new UsableRecyclerView.d<RecyclerHolder<JSONObject>>() {
        @Override
        public RecyclerHolder<JSONObject> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the discussion_item layout whatever the view type. optString gives an
            // empty string for a missing title or genre, so such rows show blank text instead of
            // failing.
            return new RecyclerHolder<JSONObject>(R.layout.discussion_item, parent) {
                @Override
                public void onBind(JSONObject game) {
                    this.<TextView>findView(R.id.title).setText(game.optString("title"));
                    this.<TextView>findView(R.id.subtitle).setText(game.optString("genre"));
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerHolder<JSONObject> holder, int position) {
            holder.bind(g0.get(position));
        }

        @Override
        public int getItemCount() {
            return g0.size();
        }
    };

    public GamesListFragment() {
        // Pages hold 30 games; this count is handed on to BaseRecyclerFragment as its per-page
        // size.
        super(30);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The title follows the runtime class, not an argument, so only a
        // RecommendedGamesListFragment gets the recommended title.
        setTitle(this instanceof RecommendedGamesListFragment ? R.string.games_recommended : R.string.games_catalog);
        W4();
    }

    @Override
    protected void h(int offset, int count) {
        boolean recommended = this instanceof RecommendedGamesListFragment;
        // With no arguments, or arguments lacking genre_id, the genre is 0.
        int genre = getArguments() == null ? 0 : getArguments().getInt("genre_id");
        T = new AppsGetCatalog(recommended ? "recommended" : "genre", genre, offset, count).withCallback(new SimpleCallback<VKList<JSONObject>>(this) {
            @Override
            public void onSuccess(VKList<JSONObject> page) {
                // The flag is true while the catalogue holds rows past this page. Offset 30 with
                // 30 rows and a total of 75 gives 60 < 75, so true; offset 60 with 15 rows gives
                // 75 < 75, so false.
                e(page, offset + page.size() < page.total);
            }
        }).execute();
    }

    /**
     * Both nested classes only forward the fragment class to Navigator and add nothing.
     */
    public static class Builder extends Navigator {
        public Builder(Class<? extends Fragment> fragmentClass) {
            super(fragmentClass);
        }
    }

    public static class GamesListNavigator extends Navigator {
        public GamesListNavigator(Class<? extends Fragment> fragmentClass) {
            super(fragmentClass);
        }
    }
}
