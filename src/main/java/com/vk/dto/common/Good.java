/*
 * Represents a market product, built from API JSON or restored from a Serializer stream. Only id,
 * ownerId, title, url and accessKey go through serialization and toJSONObject. A restored Good
 * therefore has no group or price, counts as available, and has no photos, a null description and
 * a null price text. Identity rests on ownerId and id alone, so a restored copy equals the Good it
 * was written from.
 */
package com.vk.dto.common;

import androidx.annotation.Nullable;

import com.vk.core.serialize.Serializer;
import com.vk.dto.group.Group;

import org.json.JSONException;
import org.json.JSONObject;

/** A market product. */
public class Good extends Serializer.StreamParcelableAdapter {
    public static final Serializer.Creator<Good> CREATOR = new Serializer.Creator<Good>() {
        @Override
        public Good createFromSerializer(Serializer s) {
            // Java evaluates arguments left to right, so these reads follow writeToSerializer's
            // order: two ints, then three strings.
            return new Good(s.readInt(), s.readInt(), s.readString(), s.readString(), s.readString());
        }

        @Override
        public Good[] newArray(int size) {
            return new Good[size];
        }
    };
    public final int id;
    public final int ownerId;
    public final String title;
    public final String url;
    public final String accessKey;
    @Nullable
    public final Group group;
    @Nullable
    public final Product product;
    /** False when the item is out of stock or removed (API availability other than 0). */
    public boolean available = true;
    /** From the server only (not serialized). */
    public String description;
    public String priceText;
    public final java.util.List<com.vk.dto.photo.Photo> photos = new java.util.ArrayList<>();
    public int comments;

    private Good(int id, int ownerId, String title, String url, String accessKey) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.url = url;
        this.accessKey = accessKey;
        this.group = null;
        this.product = null;
    }

    public Good(JSONObject jo, @Nullable Group group) {
        this.id = jo.optInt("id");
        this.ownerId = jo.optInt("owner_id");
        this.title = jo.optString("title");
        this.url = jo.optString("url", null);
        this.accessKey = jo.optString("access_key", null);
        this.group = group;
        // A missing availability key also reads as 0, so such a product counts as available.
        this.available = jo.optInt("availability") == 0;
        JSONObject price = jo.optJSONObject("price");
        // Without a price object, product stays null. A price without a currency object gets an
        // empty currency name, and a missing amount becomes 0.
        this.product = price == null ? null
                : new Product(price.optLong("amount"), price.optJSONObject("currency") == null ? "" : price.optJSONObject("currency").optString("name"));
        this.description = jo.optString("description");
        this.priceText = jo.optString("price_text");
        this.comments = jo.optInt("comments");
        org.json.JSONArray ph = jo.optJSONArray("photos");
        // A missing photos array leaves the list empty.
        for (int i = 0; ph != null && i < ph.length(); i++) {
            photos.add(new com.vk.dto.photo.Photo(ph.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public Product getProduct() {
        return product;
    }

    /** The price of a good: an amount in hundredths of the currency unit. */
    public static class Product {
        private final long price;
        private final String currency;

        public Product(long price, String currency) {
            this.price = price;
            this.currency = currency;
        }

        public long getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        // JSONObject.put drops the key when the value is null, so a null url or accessKey is left
        // out of the result.
        return new JSONObject().put("id", id).put("owner_id", ownerId).put("title", title)
                .put("url", url).put("access_key", accessKey);
    }

    @Override
    public void writeToSerializer(Serializer s) {
        s.writeInt(id);
        s.writeInt(ownerId);
        s.writeString(title);
        s.writeString(url);
        s.writeString(accessKey);
    }

    @Override
    public boolean equals(Object o) {
        // Only id and ownerId are compared, so two goods with the same id but different owners are
        // not equal.
        return o instanceof Good && ((Good) o).id == id && ((Good) o).ownerId == ownerId;
    }

    @Override
    public int hashCode() {
        // Mixes both identity fields: owner -5 and id 7 give 31 * -5 + 7 = -148. Goods that are
        // equal always share the hash.
        return 31 * ownerId + id;
    }
}
