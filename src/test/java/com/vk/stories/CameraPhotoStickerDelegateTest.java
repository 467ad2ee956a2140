/*
 * Checks that CameraPhotoStickerDelegate loads a shared photo from its ImageSize URL and adds it
 * to the current story as a single centred sticker. A second delegate for the same story adds
 * nothing more. The load finishes asynchronously, so the test polls isPhotoStickerAdded before
 * reading the sticker.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vk.attachpicker.stickers.StoryPhotoSticker;
import com.vk.dto.common.ImageSize;
import com.vk.dto.photo.Photo;
import com.vk.stories.editor.multi.CameraPhotoStickerDelegate;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotoStickerDelegateTest {
    @Test
    public void addsTheSharedPhotoOnceAsACenteredSticker() throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Photo photo = new Photo();
        // The size points at the local file URI and gives the PNG's real 64x48 dimensions.
        photo.sizes.add(new ImageSize(png.toURI().toString(), 64, 48));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, new MultiCameraEditorView(activity),
                Collections.singletonList(Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888)));

        new CameraPhotoStickerDelegate(editor, photo).loadPhotoIfNeeded();
        // Without this wait the sticker list could still be empty when it is read.
        LocalApi.waitFor(() -> editor.getCurrentStory().isPhotoStickerAdded());
        StoryPhotoSticker sticker = (StoryPhotoSticker) editor.getCurrentStory().getStickers().get(0);
        assertTrue(sticker.isCentered());
        // The sticker bitmap keeps the source width of 64 and is not scaled.
        assertEquals(64, sticker.getBitmap().getWidth());

        // A new delegate instance tries again and the count stays at 1, so the guard against a
        // second sticker lasts longer than the delegate that added the first.
        new CameraPhotoStickerDelegate(editor, photo).loadPhotoIfNeeded();
        assertEquals(1, editor.getCurrentStory().getStickers().size());
    }
}
