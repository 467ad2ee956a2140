// Stand-in for appkit's MergeRecyclerAdapter (no registry serves appkit): several adapters shown one after another, usable wherever the app takes a SimpleAdapter.
package me.grishka.appkit.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.lists.MergedAdapter;
import com.vk.lists.SimpleAdapter;

public class MergeRecyclerAdapter extends SimpleAdapter<Object, RecyclerView.ViewHolder> {
    private final MergedAdapter merged = new MergedAdapter();

    public MergeRecyclerAdapter() {
        merged.registerAdapterDataObserver(new MergedAdapter.ChangeForwarder(this, () -> 0));
    }

    /** Adds an adapter after the ones added before. */
    public void a(RecyclerView.Adapter<?> adapter) {
        merged.addAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return merged.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return merged.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return merged.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        merged.onBindViewHolder(holder, position);
    }
}
