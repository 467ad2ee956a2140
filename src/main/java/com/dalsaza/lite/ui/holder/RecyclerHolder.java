package com.dalsaza.lite.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder that binds one item of type T. */
public abstract class RecyclerHolder<T> extends RecyclerView.ViewHolder {
    /** The item last bound. */
    public T item;

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public RecyclerHolder(int layout, Context context) {
        this(LayoutInflater.from(context).inflate(layout, new android.widget.FrameLayout(context), false));
    }

    public RecyclerHolder(Context context, int layout, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    public RecyclerHolder(int layout, ViewGroup parent) {
        this(parent.getContext(), layout, parent);
    }

    public void bind(T item) {
        this.item = item;
        onBind(item);
    }

    public void onBind(T item) {
    }

    /** Binds the last item again, to show its changes. */
    public void rebind() {
        bind(item);
    }

    public <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }
}
