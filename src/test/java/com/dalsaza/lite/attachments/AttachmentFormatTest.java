/*
 * Checks that attachment types survive a Parcel round trip and keep their string, JSON and display
 * forms. roundTrip writes an object to a new Parcel, rewinds it and reads it back through the
 * type's CREATOR, the path Android uses for Parcelables. PendingUploadTest reuses it. Each test
 * then compares fields, the type-owner_id string form, JSON round trips, and title or description
 * text.
 */
package com.dalsaza.lite.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaza.lite.data.PostInteract;
import com.vk.dto.common.Good;
import com.vk.dto.common.ImageSize;
import com.vk.dto.common.NotificationImage;
import com.vk.dto.common.VideoFile;
import com.vk.dto.common.VideoFileFactory;
import com.vk.dto.stickers.StickerAnimation;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachmentFormatTest {
    static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // After writeToParcel the position sits at the end of the data, so reading without
        // setDataPosition(0) would start past everything written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void noteReadsBackWhatItWrote() {
        NoteAttachment n = roundTrip(new NoteAttachment("text", -3, 7), NoteAttachment.CREATOR);
        assertEquals("text", n.text);
        // toString joins type, owner and id: owner -3 and id 7 give note-3_7.
        assertEquals("note-3_7", n.toString());
        assertEquals("Note", n.getTitle());
    }

    @Test
    public void videoReadsBackFileReferrerAndPostInteract() throws Exception {
        VideoFile f = VideoFileFactory.fromJson(new JSONObject("{\"owner_id\":-7,\"id\":3,\"url\":\"https://v/3.mp4\","
                + "\"image\":[{\"url\":\"s\",\"width\":130},{\"url\":\"l\",\"width\":800}]}"));
        VideoAttachment v = new VideoAttachment(f);
        // The referrer and PostInteract are bound before writing, and both come back, so the
        // parcel carries more than the VideoFile.
        v.bindReferrer("feed", new PostInteract(null));
        VideoAttachment back = roundTrip(v, VideoAttachment.CREATOR);
        assertEquals(v, back);
        assertEquals("feed", back.getReferrer());
        assertNotNull(back.getPostInteract());
        // Of the two images, 130 and 800 wide, the thumbnail is the 800-wide one, l.
        assertEquals("l", back.getThumbUrl());
        assertTrue(back.isPlayable() && back.isAutoPlayAllowed());
        // toJsonObject followed by fromJson must also give an equal attachment.
        assertEquals(v, VideoAttachment.fromJson(v.toJsonObject()));
        assertEquals("Video", back.getDescription());
    }

    @Test
    public void marketReadsBackAndKeepsItsDraftJson() throws Exception {
        Good good = new Good(new JSONObject("{\"id\":12,\"owner_id\":-5,\"title\":\"Mug\",\"access_key\":\"k\"}"), null);
        MarketAttachment m = roundTrip(new MarketAttachment(good), MarketAttachment.CREATOR);
        // Owner -5 and id 12 give market-5_12, and the access key k comes through the parcel.
        assertEquals("market-5_12", m.toString());
        assertEquals("k", m.getAccessKey());
        assertEquals("Mug", m.good.title);
        assertEquals(m, MarketAttachment.fromJson(m.toJsonObject()));
        // An empty JSON object gives null, not an empty attachment.
        assertNull(MarketAttachment.fromJson(new JSONObject()));
        assertEquals("Item", m.getTitle());
    }

    @Test
    public void stickerReadsBackAndPicksTheImageForItsSize() {
        // Sizes are listed as 128, 512, 256, and s256 is chosen, neither the first nor the
        // largest, so the pick depends on the size the sticker needs.
        NotificationImage image = new NotificationImage(List.of(new ImageSize("s128", 128, 128),
                new ImageSize("s512", 512, 512), new ImageSize("s256", 256, 256)));
        StickerAttachment sticker = new StickerAttachment(101, image, null, new StickerAnimation("https://a/101.json", "Hi"), 1);
        // altText is set after construction and still comes back, so it is written to the parcel
        // as well.
        sticker.altText = "hi";
        StickerAttachment back = roundTrip(sticker, StickerAttachment.CREATOR);
        assertEquals(101, back.stickerId);
        assertEquals(1, back.packId);
        assertEquals("hi", back.altText);
        assertEquals("s256", back.getImageUrl());
        assertTrue(back.isAnimationEnabled());
        assertEquals("Sticker", back.getDescription());
    }

    @Test
    public void wikiReadsBackWhatItWrote() {
        // Source id -5 and version 2 are the last two constructor arguments, and both come back
        // unchanged.
        WikiAttachment w = roundTrip(new WikiAttachment("Rules", "https://x/page", -5, 2), WikiAttachment.CREATOR);
        assertEquals("Rules", w.title);
        assertEquals("https://x/page", w.url);
        assertEquals(-5, w.sourceId);
        assertEquals(2, w.version);
        assertEquals("Wiki page", w.getDescription());
    }
}
