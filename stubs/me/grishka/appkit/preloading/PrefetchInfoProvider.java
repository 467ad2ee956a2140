// Stand-in for appkit's PrefetchInfoProvider (no registry serves appkit): an adapter that names the images of its rows to fetch ahead.
package me.grishka.appkit.preloading;

public interface PrefetchInfoProvider {
    /** The address of the index-th image of the row at position, or null. */
    String c(int position, int index);
}
