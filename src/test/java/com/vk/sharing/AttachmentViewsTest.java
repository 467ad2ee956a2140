/*
 * Checks the attachment previews built by AttachmentViewHolderFactory. Each type code with a
 * Bundle of extras yields a holder whose view shows certain texts. AttachmentInfo carries the type
 * and extras through a Parcel, so the same preview can be rebuilt on the other side. texts
 * collects only visible TextViews, depth-first, so a field whose view is hidden drops out of the
 * expected list. The last test writes a real PNG to a temp file and waits for the image loader to
 * place it in the good preview.
 */
package com.vk.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dalsaza.lite.R;
import com.vk.dto.music.Thumb;
import com.vk.imageloader.view.VKImageView;
import com.vk.sharing.attachment.AttachmentInfo;
import com.vk.sharing.attachment.AttachmentViewHolderFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachmentViewsTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * Builds the holder for a type, then asks it for a view inside a throwaway FrameLayout parent.
     */
    private View preview(int type, Bundle extras) {
        return AttachmentViewHolderFactory.create(type, extras).createView(ctx, new FrameLayout(ctx));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden TextViews are skipped. A TextView is not a ViewGroup, so nothing under it is
        // searched.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void eachTypeShowsItsFields() {
        Bundle doc = new Bundle();
        // Only text fields are checked here, so the thumbnail URL is left empty.
        doc.putString("thumbUrl", "");
        doc.putString("extension", "pdf");
        // 3 * 1024 * 1024 / 2 = 1572864 bytes, which is expected to read as 1.5 MB, with the
        // extension upper-cased to PDF.
        doc.putInt("size", 3 * 1024 * 1024 / 2);
        assertEquals("[PDF, 1.5 MB]", texts(preview(AttachmentViewHolderFactory.TYPE_DOCUMENT, doc)).toString());

        Bundle video = new Bundle();
        video.putString("thumbUrl", "");
        // 3725 s is 1 h 2 min 5 s, so the duration is expected to read as 1:02:05.
        video.putInt("duration", 3725);
        assertEquals("[1:02:05]", texts(preview(AttachmentViewHolderFactory.TYPE_VIDEO, video)).toString());

        Bundle link = new Bundle();
        link.putString("title", "Page");
        View linkView = preview(AttachmentViewHolderFactory.TYPE_LINK, link);
        assertEquals("[Page]", texts(linkView).toString());
        // The close icon is expected to be hidden in a preview built this way.
        assertEquals(View.GONE, linkView.findViewById(R.id.close_iv).getVisibility());

        Bundle playlist = new Bundle();
        playlist.putString("artist", "Band");
        assertEquals("[Band]", texts(preview(AttachmentViewHolderFactory.TYPE_PLAYLIST, playlist)).toString());

        Bundle track = new Bundle();
        track.putString("title", "Song");
        track.putString("artist", "Band");
        assertEquals("[Song, Band]", texts(preview(AttachmentViewHolderFactory.TYPE_TRACK, track)).toString());

        Bundle post = new Bundle();
        post.putString("authorName", "Ann");
        // A post preview adds a fixed Post label after the author. Type 0 has no holder, so create
        // returns null.
        assertEquals("[Ann, Post]", texts(preview(AttachmentViewHolderFactory.TYPE_POST, post)).toString());
        assertNull(AttachmentViewHolderFactory.create(0, post));
    }

    @Test
    public void infoSurvivesAParcelAndPicksItsPreview() {
        AttachmentInfo info = new AttachmentInfo.Builder(AttachmentViewHolderFactory.TYPE_TRACK)
                .setSourceId(-10).setPosition(2).setCaption("listen")
                .putString("title", "Song").putString("artist", "Band").putParcelable("thumb", new Thumb("file:///x.png"))
                .build();
        // Two track codes are put, but only the first is expected under trackCode after the round
        // trip.
        info.putTrackCode("tc1");
        info.putTrackCode("tc2");
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        p.setDataPosition(0);
        AttachmentInfo back = AttachmentInfo.CREATOR.createFromParcel(p);
        assertEquals(-10, back.getSourceId());
        assertEquals(2, back.getPosition());
        assertEquals("listen", back.getCaption());
        assertEquals("tc1", back.getExtras().getString("trackCode"));
        // The restored type and extras are expected to rebuild the same track preview as the
        // original.
        assertEquals("[Song, Band]", texts(preview(back.getType(), back.getExtras())).toString());
    }

    @Test
    public void goodPreviewLoadsItsThumbnail() throws Exception {
        File png = File.createTempFile("thumb", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 bitmap is enough for the loader to decode into a BitmapDrawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle good = new Bundle();
        good.putString("thumbUrl", png.toURI().toString());
        good.putString("title", "Lamp");
        good.putString("cost", "10 $");
        ViewGroup view = (ViewGroup) preview(AttachmentViewHolderFactory.TYPE_GOOD, good);
        assertEquals("[Lamp, 10 $]", texts(view).toString());
        // The thumbnail is the first child of the preview's first child.
        VKImageView thumb = (VKImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        // Polls up to 50 times with 50 ms sleeps, about 2.5 s in all. The main looper is idled
        // each time so the loader's result can be delivered there.
        for (int i = 0; i < 50 && !(thumb.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
    }
}
