/*
 * Inflates a row layout for its parent and hands each item given to bind on to the subclass's
 * onBind.
 */
package com.vk.music.ui.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** A list row of the music screens, inflated from its layout. */
public abstract class MusicViewHolder<T> extends RecyclerView.ViewHolder {
    public MusicViewHolder(@LayoutRes int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public final void bind(T item, int position) {
        onBind(item);
    }

    public abstract void onBind(T item);
}
