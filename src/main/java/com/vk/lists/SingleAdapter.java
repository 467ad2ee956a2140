/*
 * Always reports one row, even while data is null; setData stores the value and redraws through a
 * full data set change.
 */
package com.vk.lists;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter of exactly one item, its data. */
public abstract class SingleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
