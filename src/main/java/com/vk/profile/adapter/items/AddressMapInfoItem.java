package com.vk.profile.adapter.items;

/** The profile's address row with its map. */
public final class AddressMapInfoItem {
    /** The row's map view, redrawn when the nearest address is known. */
    public interface MapHolder {
        void refreshMap();
    }
}
