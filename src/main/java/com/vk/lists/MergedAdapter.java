/*
 * Shows several adapters as one list, in the order they were added. A merged position is turned
 * into a sub-adapter and its local position by walking the adapters and subtracting their counts.
 * A ChangeForwarder on each sub-adapter shifts its notifications by that adapter's current start.
 * View types are remapped through the types table, which getItemViewType fills and
 * onCreateViewHolder reads, so creating a holder relies on an earlier getItemViewType for that
 * type.
 */
package com.vk.lists;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * One list made of several adapters, one after another. View types are numbered per sub-adapter
 * so holders never mix.
 */
public class MergedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    /**
     * Index i is the merged view type; each entry holds the sub-adapter's index in adapters and
     * its own view type. Entries and adapters are only appended, so a merged type keeps its
     * meaning.
     */
    private final List<int[]> types = new ArrayList<>();

    public void addAdapter(RecyclerView.Adapter adapter) {
        adapters.add(adapter);
        // The offset is read through the supplier at each notification, so it reflects the sizes
        // that the adapters before this one have at that moment.
        adapter.registerAdapterDataObserver(new ChangeForwarder(this, () -> getStartPosition(adapter)));
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getSubAdapter(int position) {
        for (RecyclerView.Adapter a : adapters) {
            // Example: adapters of 3 and 2 items. Position 4 is not below 3 and becomes 1, which
            // is below 2, so the second adapter is returned, with local position 1.
            if (position < a.getItemCount()) {
                return a;
            }
            position -= a.getItemCount();
        }
        return null;
    }

    public int getStartPosition(RecyclerView.Adapter adapter) {
        int start = 0;
        for (RecyclerView.Adapter a : adapters) {
            if (a == adapter) {
                return start;
            }
            start += a.getItemCount();
        }
        // -1 when the adapter was never added.
        return -1;
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (RecyclerView.Adapter a : adapters) {
            n += a.getItemCount();
        }
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerView.Adapter a = getSubAdapter(position);
        int type = a.getItemViewType(position - getStartPosition(a));
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i)[0] == adapters.indexOf(a) && types.get(i)[1] == type) {
                return i;
            }
        }
        types.add(new int[]{adapters.indexOf(a), type});
        return types.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] t = types.get(viewType);
        return adapters.get(t[0]).onCreateViewHolder(parent, t[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter a = getSubAdapter(position);
        a.onBindViewHolder(holder, position - getStartPosition(a));
    }

    /** Tells target of each change of the adapter it watches, moved on by offset (where that adapter's items start in target). */
    public static class ChangeForwarder extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> target;
        private final IntSupplier offset;

        public ChangeForwarder(RecyclerView.Adapter<?> target, IntSupplier offset) {
            this.target = target;
            this.offset = offset;
        }

        @Override
        public void onChanged() {
            target.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            target.notifyItemRangeChanged(offset.getAsInt() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            target.notifyItemRangeInserted(offset.getAsInt() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            target.notifyItemRangeRemoved(offset.getAsInt() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both positions are shifted by the same start.
            int start = offset.getAsInt();
            target.notifyItemMoved(start + fromPosition, start + toPosition);
        }
    }
}
