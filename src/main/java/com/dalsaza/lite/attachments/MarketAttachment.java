/*
 * A market-item attachment that wraps a single Good object and moves it through binary
 * serialization, posting-draft JSON and a string form. Serialization writes and reads only the
 * Good as a stream parcelable. JSON parsing and output both use the "good" key. The static source
 * value is shared by every instance and only changes through setSource.
 */
package com.dalsaza.lite.attachments;

import androidx.annotation.NonNull;

import com.vk.core.serialize.Serializer;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.attachments.AttachmentWeights;
import com.vk.dto.attachments.ImageAttachment;
import com.vk.dto.common.Attachment;
import com.vk.dto.common.Good;
import com.vk.newsfeed.posting.PostingDraftJsonItem;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.market.GoodFragment;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketAttachment extends Attachment implements ImageAttachment, PostingDraftJsonItem {
    public static final Serializer.Creator<MarketAttachment> CREATOR = new Serializer.Creator<MarketAttachment>() {
        @Override
        public MarketAttachment createFromSerializer(Serializer s) {
            // Read with the same Good stream-parcelable call that save writes; a null result makes
            // the creator return null instead of an attachment.
            Good g = (Good) s.readStreamParcelable(Good.class.getClassLoader());
            if (g == null) {
                return null;
            }
            return new MarketAttachment(g);
        }

        @Override
        public MarketAttachment[] newArray(int size) {
            return new MarketAttachment[size];
        }
    };
    /**
     * Static, so one value serves every MarketAttachment in the process; it starts as link until
     * setSource replaces it.
     */
    private static GoodFragment.Builder.Source source = GoodFragment.Builder.Source.link;
    @NonNull
    public final Good good;

    public MarketAttachment(@NonNull Good good2) {
        this.good = good2;
    }

    public static void setSource(@NonNull GoodFragment.Builder.Source source2) {
        source = source2;
    }

    /**
     * Returns null when the object has no "good" child; otherwise the child is parsed into a new
     * Good.
     */
    public static MarketAttachment fromJson(@NonNull JSONObject jo) {
        JSONObject jto = jo.optJSONObject("good");
        if (jto == null) {
            return null;
        }
        return new MarketAttachment(new Good(jto, null));
    }

    public static GoodFragment.Builder.Source getSource() {
        return source;
    }

    @NonNull
    public JSONObject toJsonObject() {
        // Starts from the common draft JSON that PostingDraftJsonItem builds for this item, then
        // adds the serialized Good under "good".
        JSONObject res = PostingDraftJsonItem.Companion.createJson(this);
        try {
            // A JSONException here is swallowed, so the caller still gets the base object, just
            // without the "good" entry.
            res.put("good", this.good.toJSONObject());
        } catch (JSONException unused) {
        }
        return res;
    }

    @Override
    public String getAccessKey() {
        return this.good.accessKey;
    }

    @Override
    public void save(@NonNull Serializer s) {
        s.writeStreamParcelable(this.good);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MarketAttachment.class != o.getClass()) {
            return false;
        }
        // Equality and the hash below both depend only on good, so two wrappers of equal Goods
        // match.
        return Objects.equals(this.good, ((MarketAttachment) o).good);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.good);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds "market", then ownerId, "_" and id; for example owner -5 and item 12 give
        // "market-5_12".
        sb.append("market");
        sb.append(this.good.ownerId);
        sb.append("_");
        sb.append(this.good.id);
        return sb.toString();
    }

    @Override
    @NonNull
    public String getTitle() {
        return AppContextHolder.context.getString(R.string.item);
    }

    @Override
    public int getWeight() {
        return AttachmentWeights.MARKET;
    }
}
