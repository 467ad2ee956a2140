package com.vk.dto.common.data;

import java.util.ArrayList;

/** One page of a list paged by a "next from" cursor. */
public class VKFromList<T> extends ArrayList<T> {
    private final String nextFrom;

    public VKFromList(String nextFrom) {
        this.nextFrom = nextFrom;
    }

    public String getNextFrom() {
        return nextFrom;
    }
}
