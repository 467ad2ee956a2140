package com.dalsaza.lite.attachments;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachmentFormatTest {
    static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void noteReadsBackWhatItWrote() {
        NoteAttachment n = roundTrip(new NoteAttachment("text", -3, 7), NoteAttachment.CREATOR);
        assertEquals("text", n.text);
        assertEquals("note-3_7", n.toString());
        assertEquals("Note", n.getTitle());
    }

    @Test
    public void wikiReadsBackWhatItWrote() {
        WikiAttachment w = roundTrip(new WikiAttachment("Rules", "https://x/page", -5, 2), WikiAttachment.CREATOR);
        assertEquals("Rules", w.title);
        assertEquals("https://x/page", w.url);
        assertEquals(-5, w.sourceId);
        assertEquals(2, w.version);
        assertEquals("Wiki page", w.getDescription());
    }
}
