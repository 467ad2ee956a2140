/*
 * Wraps a ListDataSet and registers itself with it at construction, so every data set change
 * becomes a RecyclerView notification on this adapter. The item methods delegate to the data set.
 */
package com.vk.lists;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

/** A RecyclerView adapter over a {@link ListDataSet}; changes of the data set reach the list. */
public abstract class SimpleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Clearable {
    protected final ListDataSet<T> dataSet;

    public SimpleAdapter() {
        this(new ListDataSet<>());
    }

    public SimpleAdapter(ListDataSet<T> dataSet) {
        this.dataSet = dataSet;
        dataSet.register(this);
    }

    public ListDataSet<T> getDataSet() {
        return dataSet;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public java.util.List<T> getList() {
        return dataSet.getList();
    }

    public T getItemAt(int position) {
        return dataSet.getItemAt(position);
    }

    public void addItems(Collection<? extends T> items) {
        dataSet.appendAll(items);
    }

    public void setItems(Collection<? extends T> items) {
        dataSet.setItems(items);
    }

    public void removeItems(java.util.function.Predicate<T> predicate) {
        // Walking from the end keeps the indices still to check unchanged. Each match is removed
        // and notified on its own: removing a and c from a, b, c reports position 2, then 0.
        for (int i = dataSet.size() - 1; i >= 0; i--) {
            if (predicate.test(dataSet.getItemAt(i))) {
                dataSet.removeAt(i);
            }
        }
    }

    @Override
    public void clear() {
        dataSet.clear();
    }
}
