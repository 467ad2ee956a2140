package com.vk.lists;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of several adapters, one after another. View types are numbered per sub-adapter
 * so holders never mix.
 */
public class MergedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    private final List<int[]> types = new ArrayList<>();

    public void addAdapter(RecyclerView.Adapter adapter) {
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(getStartPosition(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getStartPosition(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getStartPosition(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(getStartPosition(adapter) + fromPosition, getStartPosition(adapter) + toPosition);
            }
        });
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getSubAdapter(int position) {
        for (RecyclerView.Adapter a : adapters) {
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
}
