package com.vk.search.adapters;

import me.grishka.appkit.utils.MergeRecyclerAdapter;

/** The news search list: the stories block, then the found entries. */
public class NewsSearchMergeAdapter extends MergeRecyclerAdapter {
    public final boolean isTablet;

    public NewsSearchMergeAdapter(boolean isTablet) {
        this.isTablet = isTablet;
    }
}
