package com.vk.lists;

/** A list that can drop all its items. */
public interface Clearable {
    void clear();
}
