/*
 * Forwards both constructors to BaseRecyclerFragment unchanged: a per-page count, optionally
 * preceded by a layout id.
 */
package com.dalsaza.lite.general.fragments;

import me.grishka.appkit.fragments.BaseRecyclerFragment;

/** The app's paged list fragment. */
public abstract class VKRecyclerFragment<T> extends BaseRecyclerFragment<T> {

    public VKRecyclerFragment(int perPage) {
        super(perPage);
    }

    public VKRecyclerFragment(int layoutId, int perPage) {
        super(layoutId, perPage);
    }
}
