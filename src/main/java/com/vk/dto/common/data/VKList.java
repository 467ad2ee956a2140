package com.vk.dto.common.data;

import java.util.ArrayList;

/** One page of an API list; total is the server's count of all items. */
public class VKList<T> extends ArrayList<T> {
    public int total;
}
