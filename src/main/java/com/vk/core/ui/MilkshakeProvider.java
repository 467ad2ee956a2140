package com.vk.core.ui;

/** Gives the milkshake decoration the kind of each row; 0 is a plain row. */
public interface MilkshakeProvider {
    int milkshakeTypeAt(int position);

    /** The section (card) a row belongs to; 0 when rows are not grouped. */
    default int milkshakeSectionAt(int position) {
        return 0;
    }
}
