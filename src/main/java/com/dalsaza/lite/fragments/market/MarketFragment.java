/*
 * Lists an owner's goods in pages through VKRecyclerFragment. h loads a page with MarketGet, and
 * the adapter binds each Good to a GoodHolder. A RxBus subscription made in onAttach and disposed
 * in onDestroy listens for MarketEvents. An event for the same owner calls C(), the same step the
 * reload button takes.
 */
package com.dalsaza.lite.fragments.market;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.general.fragments.VKRecyclerFragment;
import com.dalsaza.lite.ui.holder.RecyclerHolder;
import com.vk.api.market.MarketGet;
import com.vk.dto.common.Good;
import com.vk.dto.common.data.VKList;
import com.vk.navigation.Navigator;

import app.core.market.events.MarketEvents;
import base.helpers.events.RxBus;
import io.reactivex.disposables.Disposable;
import me.grishka.appkit.views.UsableRecyclerView;

/** An owner's market: the goods with their comment counts; a tap opens the good. Reloads when the bus says the goods changed. */
public class MarketFragment extends VKRecyclerFragment<Good> {
    private Disposable events;

    private final UsableRecyclerView.d<GoodHolder> adapter = new UsableRecyclerView.d<GoodHolder>() {
        @Override
        public GoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodHolder(parent);
        }

        @Override
        public void onBindViewHolder(GoodHolder holder, int position) {
            // Binding and the item count both read g0, so they always agree on the number of rows.
            holder.bind(g0.get(position));
        }

        @Override
        public int getItemCount() {
            return g0.size();
        }
    };

    public MarketFragment() {
        super(20);
    }

    private int ownerId() {
        return requireArguments().getInt("owner_id");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ofType lets only MarketEvents reach the consumer. Other bus events are skipped.
        events = RxBus.instance.events().ofType(MarketEvents.class).subscribe(new MarketFragmentEventConsumer(this));
        W4();
    }

    @Override
    public void onDestroy() {
        events.dispose();
        super.onDestroy();
    }

    @Override
    protected void h(int offset, int count) {
        T = new MarketGet(ownerId(), offset, count).withCallback(new SimpleCallback<VKList<Good>>(this) {
            @Override
            public void onSuccess(VKList<Good> page) {
                // The flag is true while goods remain past this page. For example, offset 20 with
                // 20 goods and a total of 45 gives 40 < 45, true. Offset 40 with 5 goods gives 45
                // < 45, false.
                e(page, offset + page.size() < page.total);
            }
        }).execute();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button reload = new Button(inflater.getContext());
        reload.setText(R.string.market_reload);
        reload.setOnClickListener(new MarketFragmentClickListener(this));
        layout.addView(reload);
        // Zero height with weight 1 makes the view from super.a fill the space under the reload
        // button.
        layout.addView(super.a(inflater, layout, savedInstanceState), new LinearLayout.LayoutParams(-1, 0, 1));
        return layout;
    }

    /** The reload button. */
    public void onButtonClick(View view) {
        C();
    }

    /** Goods of this owner changed: shows them again. */
    public void onMarketEvent(MarketEvents event) {
        // Events for other owners are ignored. For example, an event for owner 7 does nothing in
        // the market of owner 8.
        if (event.ownerId == ownerId()) C();
    }

    private class GoodHolder extends RecyclerHolder<Good> implements UsableRecyclerView.g {
        GoodHolder(ViewGroup parent) {
            super(R.layout.discussion_item, parent);
        }

        @Override
        public void onBind(Good good) {
            // The title and the price are separated by two spaces.
            this.<android.widget.TextView>findView(R.id.title).setText(good.title + "  " + good.priceText);
            // The plural form follows the comment count, and the same count is formatted into the
            // text.
            this.<android.widget.TextView>findView(R.id.subtitle).setText(itemView.getResources().getQuantityString(R.plurals.board_comments, good.comments, good.comments));
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void b() {
            // Opens the good with source market, using the bound item's owner and id.
            // requireActivity comes from the enclosing fragment.
            new GoodFragment.Builder(GoodFragment.Builder.Source.market, item.ownerId, item.id).go(requireActivity());
        }
    }

    public static class MarketNavigator extends Navigator {
        public MarketNavigator(int ownerId) {
            super(MarketFragment.class);
            // ownerId() reads this argument back. Without it, ownerId() would be 0.
            args.putInt("owner_id", ownerId);
        }
    }
}
