package com.vk.dto.tags;

import com.vk.dto.common.Good;

/** A good tagged on a photo, at x, y given as fractions of the photo's width and height. */
public class Tag {
    private final int id;
    private final float x;
    private final float y;
    private final Good good;

    public Tag(int id, float x, float y, Good good) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.good = good;
    }

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Good getGood() {
        return good;
    }
}
