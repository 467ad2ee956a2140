/*
 * Checks the photo path of the story editor. CameraPhotoDelegate loads the story's photo from its
 * Uri, attaches the decoded bitmap to the story, and publishes a file drawn at the fixed story
 * size. The input is a real 64x48 PNG written with ImageIO. The output file's size is read back
 * without decoding its pixels.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.vk.cameraui.entities.StoryMediaData;
import com.vk.cameraui.entities.StoryRawEntry;
import com.vk.dto.stories.model.StoryUploadParams;
import com.vk.stories.camera.photo.PhotoCameraEditorContract;
import com.vk.stories.editor.base.BaseCameraEditorContract;
import com.vk.stories.editor.multi.CameraPhotoDelegate;
import com.vk.stories.editor.multi.LayersProvider;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotoDelegateTest {
    @Test
    public void publishesThePhotoRenderedAtTheStorySize() throws Exception {
        File png = File.createTempFile("photo", ".png");
        // A real PNG on disk, so the delegate has actual image bytes to decode from the file Uri.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, new MultiCameraEditorView(activity),
                Collections.singletonList(Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888)));
        StoryRawEntry story = editor.getCurrentStory();
        story.photo = new StoryRawEntry.Photo(Uri.fromFile(png));
        CameraPhotoDelegate delegate = new CameraPhotoDelegate(new PhotoCameraEditorContract() { },
                BaseCameraEditorContract.ContentType.MEDIA, 0, new LayersProvider(editor));

        // blockingFirst waits for the load to emit. assertSame then shows the emitted bitmap is
        // the same object stored on story.photo.
        Bitmap loaded = delegate.loadBitmapAndAttach(story).blockingFirst();
        assertSame(loaded, story.photo.imageBitmap);
        StoryUploadParams params = new StoryUploadParams();
        // The params object passed in is expected back unchanged on the returned media, not a
        // copy.
        StoryMediaData media = delegate.publishStory(story, params);

        assertSame(params, media.getUploadParams());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, so the 1080x1920 check reads the
        // header without loading any pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getFile().getPath(), bounds);
        assertEquals(1080, bounds.outWidth);
        assertEquals(1920, bounds.outHeight);
        // the 64x48 photo is cut to the story's 9:16 around its centre
        assertEquals(27, story.backgroundBitmap.getWidth());
    }
}
