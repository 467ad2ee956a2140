/*
 * Tests CameraCompositeProcessor, which sends a story to the photo delegate or the video delegate;
 * both delegates share one LayersProvider. The story is first published as a photo carrying a
 * muted music sticker. It is then given a video background and published again, and finally saved
 * to the device. The results show which path ran: encoder parameters are present only for the
 * video.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.vk.cameraui.entities.StoryMediaData;
import com.vk.cameraui.entities.StoryRawEntry;
import com.vk.cameraui.utils.CameraTracker;
import com.vk.dto.music.MusicTrack;
import com.vk.dto.stories.model.StoryUploadParams;
import com.vk.stories.camera.photo.PhotoCameraEditorContract;
import com.vk.stories.clickable.stickers.StoryMusicSticker;
import com.vk.stories.editor.base.BaseCameraEditorContract;
import com.vk.stories.editor.multi.CameraCompositeProcessor;
import com.vk.stories.editor.multi.CameraPhotoDelegate;
import com.vk.stories.editor.multi.CameraVideoDelegate;
import com.vk.stories.editor.multi.LayersProvider;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CameraCompositeProcessorTest {
    @Test
    public void publishesPhotoOrVideoAndDropsMutedMusic() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter is given one 10x16 preview bitmap, which gives it a current story to edit.
        MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, new MultiCameraEditorView(activity),
                Collections.singletonList(Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888)));
        StoryRawEntry story = editor.getCurrentStory();
        story.photo = new StoryRawEntry.Photo(Uri.parse("file:///photo.png"));
        story.photo.imageBitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A music sticker in muted state. After publishing, the sticker list must be empty, so
        // muted music is dropped before upload.
        story.getStickers().add(new StoryMusicSticker(new MusicTrack()));
        story.getStickersState().setMuted(true);
        LayersProvider layers = new LayersProvider(editor);
        CameraCompositeProcessor processor = new CameraCompositeProcessor(editor,
                new CameraPhotoDelegate(new PhotoCameraEditorContract() { }, BaseCameraEditorContract.ContentType.MEDIA, 0, layers),
                new CameraVideoDelegate(activity, layers));
        // The ref is set globally on CameraTracker and copied into the upload params, as the next
        // assertion checks.
        CameraTracker.setRef("feed");

        StoryUploadParams params = new StoryUploadParams();
        // Without a video background the photo path runs: a file is produced and no encoder
        // parameters are set.
        StoryMediaData photo = processor.publishStory(story, params);
        assertEquals("feed", params.getRef());
        assertTrue(story.getStickers().isEmpty());
        assertNotNull(photo.getFile());
        assertNull(photo.getEncoderParameters());

        // A 720x1280 temp clip as background switches the next publish to the video path, and its
        // encoder parameters come back prepared.
        story.setBackground(new StoryRawEntry.Background(File.createTempFile("clip", ".mp4"), 720, 1280, true));
        StoryMediaData video = processor.publishStory(story, new StoryUploadParams());
        assertTrue(video.getEncoderParameters().getPrepared());
        // At scale 1 the reported image width is 720, the width of the video background.
        assertEquals(720, processor.getImageSize(1f).getWidth());

        // saving the video to the device closes its progress dialog once the encoder is done
        processor.saveStory(story);
        // getLatestDialog returns the last dialog Robolectric saw created, here the one opened by
        // saveStory.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
