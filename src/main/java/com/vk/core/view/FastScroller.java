package com.vk.core.view;

/** The fast-scroll handle of a list. */
public class FastScroller {
    /** Gives the title shown beside the handle for a position. */
    public interface TitleProvider {
        String c(int position, int headersCount);
    }
}
