/*
 * Keeps the items in an ArrayList and pairs each change with the narrowest notification: range
 * inserts and removes where positions are known, a full change for setItems and clear.
 */
package com.vk.lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A data set kept in a list. */
public class ListDataSet<T> extends BaseListDataSet<T> {
    protected final List<T> list = new ArrayList<>();

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public T getItemAt(int position) {
        return list.get(position);
    }

    /**
     * The live list; changes made through it notify no adapter.
     */
    public List<T> getList() {
        return list;
    }

    public void append(T item) {
        list.add(item);
        // After the add the new item is last: with 3 items, size becomes 4 and position 3 is
        // reported.
        notifyInserted(list.size() - 1, 1);
    }

    public void appendAll(Collection<? extends T> items) {
        int start = list.size();
        list.addAll(items);
        notifyInserted(start, items.size());
    }

    public void prependAll(Collection<? extends T> items) {
        list.addAll(0, items);
        notifyInserted(0, items.size());
    }

    public void setItems(Collection<? extends T> items) {
        list.clear();
        list.addAll(items);
        notifyChanged();
    }

    public void removeAt(int position) {
        list.remove(position);
        notifyRemoved(position, 1);
    }

    public void removeRange(int start, int count) {
        list.subList(start, start + count).clear();
        notifyRemoved(start, count);
    }

    public void clear() {
        list.clear();
        notifyChanged();
    }
}
