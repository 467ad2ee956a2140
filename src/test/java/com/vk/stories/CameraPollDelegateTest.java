/*
 * Checks that CameraPollDelegate puts a poll sticker into the editor's raw data and scales the
 * poll's background photo to the sticker width in the background. Once the raw data is locked,
 * nothing more is added. The poll is parsed from JSON whose photo image points at a real 200x100
 * PNG on disk.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vk.dto.polls.PhotoPoll;
import com.vk.dto.polls.Poll;
import com.vk.stories.clickable.stickers.StoryPollSticker;
import com.vk.stories.editor.multi.CameraPollDelegate;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraPollDelegateTest {
    @Test
    public void addsThePollWithItsPhotoScaledToTheSticker() throws Exception {
        File png = File.createTempFile("poll", ".png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // JSON built by hand in the shape Poll.parse reads: an id, a question, one answer, and a
        // photo with a single 200x100 image.
        Poll poll = Poll.parse(new JSONObject().put("id", 3).put("question", "Tea or coffee?")
                .put("answers", new org.json.JSONArray().put(new JSONObject().put("id", 1).put("text", "Tea")))
                .put("photo", new JSONObject().put("images", new org.json.JSONArray()
                        .put(new JSONObject().put("url", png.toURI().toString()).put("width", 200).put("height", 100)))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCameraEditorPresenter editor = new MultiCameraEditorPresenter(activity, new MultiCameraEditorView(activity),
                Collections.singletonList(Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888)));

        new CameraPollDelegate(editor, poll).addPollSticker();
        assertTrue(editor.getRawData().getStickers().get(0) instanceof StoryPollSticker);
        // Because the JSON has a photo, the poll's background is a PhotoPoll.
        PhotoPoll photo = (PhotoPoll) poll.getBackground();
        // Scaling runs in the background, so the test polls until the scaled bitmap is set.
        LocalApi.waitFor(() -> photo.getScaledBitmap() != null);
        // Worked example: the photo is 200x100, a 2:1 ratio, so a sticker width w gives a height
        // of w / 2, rounded the same way here as in the scaled bitmap.
        int width = Math.round(StoryPollSticker.Companion.getStickerWidth());
        assertEquals(width, photo.getScaledBitmap().getWidth());
        assertEquals(Math.round(width / 2f), photo.getScaledBitmap().getHeight());

        // After locking, a second add leaves the sticker count at 1.
        editor.getRawData().setLocked(true);
        new CameraPollDelegate(editor, poll).addPollSticker();
        assertEquals(1, editor.getRawData().getStickers().size());
    }
}
