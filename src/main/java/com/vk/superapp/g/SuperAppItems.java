package com.vk.superapp.g;

import com.vk.common.items.RecyclerItem;

/**
 * Base class of the items shown on the SuperApp screen.
 */
public abstract class SuperAppItems extends RecyclerItem {
}
