/*
 * Checks, under Robolectric, that showing the sticker long-tap preview in a popup replaces the
 * activity's status bar colour, and that closing the popup puts back the colour set before. The
 * test registers one stock pack in the shared StickersData singleton and shows two of its
 * stickers. It then reads the popup's content view and closes in two steps: onDismissed hides the
 * view, and dismiss(false) closes the popup.
 */
package com.vk.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import com.vk.dto.stickers.StickerItem;
import com.vk.dto.stickers.StickerStockItem;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StickerLongtapWindowTest {
    @After
    public void tearDown() {
        // StickersData.instance is one object shared by the whole process, so packs added here
        // would reach later tests unless they are cleared.
        StickersData.instance.clear();
    }

    @Test
    public void previewDarkensTheStatusBarUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A known starting colour, so the last assertion can prove this exact value was put back
        // and not some default.
        activity.getWindow().setStatusBarColor(0xFF123456);
        StickersData.instance.addStockItem(new StickerStockItem(1, 0, Arrays.asList(7, 8), true, true, true, true));
        StickerLongtapWindow window = new StickerLongtapWindow(activity, new StickerCheckerImpl());

        // The preview should open on sticker 8, the second item in the list, as the content-view
        // check below asserts.
        window.show(Arrays.asList(new StickerItem(7, true, true), new StickerItem(8, true, false)), 1, Collections.singletonList(1), null);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0xFF9FB3C9, activity.getWindow().getStatusBarColor());
        StickerLongtapView view = (StickerLongtapView) popup.getContentView();
        assertEquals(8, view.getSticker().getId());

        // onDismissed only hides the content view and leaves the popup open. The status bar colour
        // is checked after dismiss(false), not here.
        window.onDismissed();
        assertEquals(View.GONE, view.getVisibility());
        window.dismiss(false);
        assertFalse(popup.isShowing());
        assertEquals(0xFF123456, activity.getWindow().getStatusBarColor());
    }
}
