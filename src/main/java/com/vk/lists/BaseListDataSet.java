/*
 * Holds a list's items behind size and getItemAt, which subclasses supply, and keeps the
 * RecyclerView adapters that show them. Each notify method passes one change to every registered
 * adapter in registration order, so a subclass changes its storage first and then calls the
 * matching notify method.
 */
package com.vk.lists;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Items of a list, with the adapters that show them told of each change. */
public abstract class BaseListDataSet<T> {
    /**
     * Adapters are only ever added here, so one registered twice is told of each change twice.
     */
    private final List<RecyclerView.Adapter<?>> observers = new ArrayList<>();

    public abstract int size();

    public abstract T getItemAt(int position);

    public T getItem(int position) {
        return getItemAt(position);
    }

    public void register(RecyclerView.Adapter<?> adapter) {
        observers.add(adapter);
    }

    public void notifyChanged() {
        for (RecyclerView.Adapter<?> a : observers) a.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        for (RecyclerView.Adapter<?> a : observers) a.notifyItemChanged(position);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    protected void notifyInserted(int position, int count) {
        for (RecyclerView.Adapter<?> a : observers) a.notifyItemRangeInserted(position, count);
    }

    protected void notifyRemoved(int position, int count) {
        for (RecyclerView.Adapter<?> a : observers) a.notifyItemRangeRemoved(position, count);
    }
}
