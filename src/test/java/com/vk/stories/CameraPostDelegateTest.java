/*
 * Checks which sticker CameraPostDelegate adds for a shared post. A post that carries a bitmap
 * gets a StoryPhotoPostSticker, and one without a bitmap gets a plain StoryPostSticker. Locking
 * the raw data blocks any further additions. Stickers are appended in call order, so indices 0 and
 * 1 match the first two delegates.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vk.attachpicker.stickers.post.StoryPhotoPostSticker;
import com.vk.attachpicker.stickers.post.StoryPostSticker;
import com.vk.dto.stories.StoryPostInfo;
import com.vk.stories.editor.multi.CameraPostDelegate;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CameraPostDelegateTest {
    @Test
    public void addsAPhotoPostOrAPlainPostUnlessLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCameraEditorView view = new MultiCameraEditorView(activity);
        MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, view,
                Collections.singletonList(Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888)));
        // A 40x20 bitmap; only whether the post has one decides the sticker type.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);

        new CameraPostDelegate(view, editor, new StoryPostInfo(2, 9, "Boris Lund", "Hello", photo)).addPostSticker();
        new CameraPostDelegate(view, editor, new StoryPostInfo(2, 10, "Boris Lund", "No photo", null)).addPostSticker();
        assertTrue(editor.getRawData().getStickers().get(0) instanceof StoryPhotoPostSticker);
        // An exact class comparison, so any subclass of StoryPostSticker would fail this check.
        assertEquals(StoryPostSticker.class, editor.getRawData().getStickers().get(1).getClass());

        editor.getRawData().setLocked(true);
        // With the raw data locked, this third add leaves the count at 2.
        new CameraPostDelegate(view, editor, new StoryPostInfo(2, 11, "Boris Lund", "Late", null)).addPostSticker();
        assertEquals(2, editor.getRawData().getStickers().size());
    }
}
