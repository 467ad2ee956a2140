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

    /** A tag of the API: {id, x, y (fractions), good}. */
    public Tag(org.json.JSONObject o) {
        this(o.optInt("id"), (float) o.optDouble("x"), (float) o.optDouble("y"), o.has("good") ? new Good(o.optJSONObject("good"), null) : null);
    }

    /** The good's page. */
    public Link link() {
        return new Link(good != null ? good.url : null);
    }

    /** What a tag is on. */
    public enum ContentType {
        PHOTO
    }

    /** A link to open, with its extra parameters. */
    public static final class Link {
        private final String url;

        public Link(String url) {
            this.url = url;
        }

        public String url() {
            return url;
        }

        public android.os.Bundle params() {
            return null;
        }
    }
}
