/*
 * Shows items in a grid whose span count follows getSpanCount() and whose padding follows J. The
 * layout manager starts with one span. A layout-change listener on Z raises it to getSpanCount()
 * when the width changes and the two counts differ, then relayouts and rebinds.
 * updateItemDecoration rebuilds the padding and a CardItemDecorator on activity creation and on
 * every configuration change. The inner GridAdapter, built once through createAdapter, binds
 * entries of g0 and reports card position flags for each row.
 */
package com.dalsaza.lite.fragments.m2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.common.functions.IntFIntInt;
import com.vk.core.ui.CardItemDecorator;
import com.vk.core.ui.Provider;
import com.dalsaza.lite.general.fragments.VKRecyclerFragment;
import com.dalsaza.lite.ui.holder.RecyclerHolder;

import me.grishka.appkit.utils.V;
import me.grishka.appkit.views.UsableRecyclerView;

public abstract class GridFragment<T> extends VKRecyclerFragment<T> {

    /**
     * Created lazily by getAdapter and then kept, so createAdapter runs at most once per fragment
     * instance.
     */
    private GridAdapter<?> adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Optional per-position span width; while it is null, every cell takes one span.
     */
    private IntFIntInt spanSizeLookup;

    protected abstract int getSpanCount();

    public GridFragment(int perPage) {
        super(perPage);
    }

    @Override
    protected GridAdapter<?> getAdapter() {
        if (adapter == null) adapter = createAdapter();
        return adapter;
    }

    protected abstract GridAdapter<?> createAdapter();

    protected CardItemDecorator createItemDecoration() {
        // Builds the decorator and, as a side effect, pads Z itself; both get the same vertical
        // padding, while Z alone also gets the side inset.
        CardItemDecorator cardItemDecoration = new CardItemDecorator(null, !I);
        int sideInset = 0;
        int padding;
        // Padding steps by J: 600 or more gives V.dp(12), 480 to 599 gives V.dp(8), below that none.
        // The top adds another V.dp(8) in every case.
        if (J >= 600) {
            padding = V.dp(12.0f);
        } else if (J >= 480) {
            padding = V.dp(8.0f);
        } else {
            padding = 0;
        }
        int topPadding = padding + V.dp(8.0f);
        // Side inset only from 924 up; e.g. J = 1000 gives (1000 - 840 - 84) / 2 = 38, so
        // V.dp(38), while J = 950 gives 13, raised to the floor of 16.
        if (J >= 924) {
            sideInset = V.dp(Math.max(16, ((J - 840) - 84) / 2));
        }
        Z.setPadding(sideInset + padding, topPadding, sideInset + padding, padding);
        cardItemDecoration.setPadding(padding, topPadding, padding, padding);
        return cardItemDecoration;
    }

    /**
     * Removing before adding keeps decorations from stacking, since each call builds a new
     * instance; createItemDecoration also resets Z's padding along the way.
     */
    public void updateItemDecoration() {
        ((RecyclerView) this.Z).removeItemDecoration(this.itemDecoration);
        this.itemDecoration = createItemDecoration();
        RecyclerView.ItemDecoration itemDecoration = this.itemDecoration;
        if (itemDecoration != null) {
            ((RecyclerView) this.Z).addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        updateItemDecoration();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateItemDecoration();
    }

    @Override
    protected final GridLayoutManager onCreateLayoutManager() {
        // Starts with one span; the layout listener in onViewCreated sets the real count once Z
        // has a width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int i) {
                IntFIntInt intFIntInt = GridFragment.this.spanSizeLookup;
                if (intFIntInt != null) {
                    // The lookup receives the position and the manager's current span count.
                    return intFIntInt.apply(i, gridLayoutManager.getSpanCount());
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ViewGroup) this.Z).setScrollBarStyle(33554432);
        ((ViewGroup) this.Z).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Starts at 0, so the first layout with a nonzero width always checks the span count.
            int lastWidth = 0;

            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                if (GridFragment.this.Z != null && ((ViewGroup) GridFragment.this.Z).getWidth() != this.lastWidth) {
                    this.lastWidth = ((ViewGroup) GridFragment.this.Z).getWidth();
                    final GridLayoutManager gridLayoutManager = (GridLayoutManager) ((RecyclerView) GridFragment.this.Z).getLayoutManager();
                    if (gridLayoutManager != null && gridLayoutManager.getSpanCount() != GridFragment.this.getSpanCount()) {
                        // The span count changes only when it differs; the relayout and full
                        // rebind are posted so they run after the current layout pass rather than
                        // inside this callback.
                        gridLayoutManager.setSpanCount(GridFragment.this.getSpanCount());
                        ((ViewGroup) GridFragment.this.Z).post(new Runnable() {
                            @Override
                            public void run() {
                                // Z is checked again because it may have become null between
                                // posting and running.
                                if (GridFragment.this.Z != null) {
                                    ((RecyclerView) GridFragment.this.Z).requestLayout();
                                    GridFragment.this.Z.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public abstract class GridAdapter<VH extends RecyclerHolder> extends UsableRecyclerView.d<VH> implements Provider {
        protected GridAdapter() {
        }

        public void bindItem(VH vh, int i) {
            // Binds the g0 entry at the same index, so adapter positions and g0 indices must line
            // up.
            vh.bind(GridFragment.this.g0.get(i));
        }

        @Override
        public int getItemCount() {
            // No backing list yet reads as an empty grid.
            if (GridFragment.this.g0 == null) {
                return 0;
            }
            return GridFragment.this.g0.size();
        }

        // Card position flags: 2 = first, 4 = last, 1 = neither.
        @Override
        public int getBlockType(int i) {
            // E.g. with a single item, position 0 gets 2 | 4 = 6; with three items, position 1
            // gets 1; the slot at itemCount itself gets 0.
            int itemCount = getItemCount();
            if (i == itemCount) {
                return 0;
            }
            int i2 = i == 0 ? 2 : 0;
            if (i == itemCount - 1) {
                i2 |= 4;
            }
            return i2 == 0 ? i2 | 1 : i2;
        }

        public void onBindViewHolder(VH viewHolder, int i) {
            bindItem((VH) viewHolder, i);
        }
    }
}
