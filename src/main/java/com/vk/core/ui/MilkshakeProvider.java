package com.vk.core.ui;

/** Gives the milkshake decoration the kind of each row; 0 is a plain row. */
public interface MilkshakeProvider {
    int milkshakeTypeAt(int position);
}
