/*
 * Adds photo stories to the local server and opens them in the viewer. One is a memory whose
 * single size points at a local 60 by 100 px PNG; another has an empty sizes list. One test checks
 * that the memory's picture is decoded into the page. The others press reply and check the opened
 * camera editor: it stays usable for the photo without sizes, and for the memory it gets a reply
 * image sticker followed by a "MEMORY" timer sticker.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.attachpicker.stickers.ISticker;
import com.vk.attachpicker.stickers.reply.ReplyImageViewSticker;
import com.vk.stories.clickable.stickers.StoryTimerSticker;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo story of the server (a memory) in the viewer: its picture, and a reply over it. */
@RunWith(RobolectricTestRunner.class)
public class StoryPhotoTest {
    /**
     * Local API server holding the photo stories added in setUp and in the tests.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // A blank 60 by 100 px PNG in the cache dir gives the story a file URI, so loading its
        // picture needs no network.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "story.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Story 9911 of owner 2 is a memory photo whose only size is that file at 60 by 100.
        server.table("stories").put(new JSONObject().put("id", 9911).put("owner_id", 2).put("date", 1700000000).put("type", "photo")
                .put("is_memory", 1).put("photo", new JSONObject().put("sizes", new JSONArray().put(new JSONObject()
                        .put("url", Uri.fromFile(file).toString()).put("width", 60).put("height", 100)))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photoStoryPageShowsItsPicture() throws Exception {
        StoryView page = StoryViewActionsTest.open("2_9911");
        assertEquals(9911, page.getCurrentStory().id);
        // The page's image becomes a BitmapDrawable once the photo has loaded; the width of 60
        // shows it is the file written in setUp.
        LocalApi.waitFor(() -> page.image.getDrawable() instanceof BitmapDrawable);
        assertEquals(60, ((BitmapDrawable) page.image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Grants the camera permission, opens the story, presses reply, takes the wrapper activity
     * that was started and returns the presenter of the editor view, which is the last child of
     * the fragment's root view.
     */
    private static MultiCameraEditorPresenter reply(String story) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StoryView page = StoryViewActionsTest.open(story);
        page.findViewById(R.id.story_reply).performClick();

        FragmentWrapperActivity host = Openers.next((Activity) page.getContext());
        ViewGroup camera = (ViewGroup) host.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        return (MultiCameraEditorPresenter) ((MultiCameraEditorView) camera.getChildAt(camera.getChildCount() - 1)).getPresenter();
    }

    @Test
    public void replyToAPhotoWithNoSizesLeavesTheEditorUsable() throws Exception {
        // Story 9912 has a photo with an empty sizes list and no memory flag.
        server.table("stories").put(new JSONObject().put("id", 9912).put("owner_id", 2).put("date", 1700000100).put("type", "photo")
                .put("photo", new JSONObject().put("sizes", new JSONArray())));
        MultiCameraEditorPresenter editor = reply("2_9912");
        assertTrue(editor.isEditingEnabled());
    }

    @Test
    public void replyOpensTheEditorOverThePhotoWithTheMemoryTimer() throws Exception {
        MultiCameraEditorPresenter editor = reply("2_9911");
        // Waits until the editor is enabled and the photo has been set as its background bitmap.
        LocalApi.waitFor(() -> editor.isEditingEnabled() && editor.getRawData().backgroundBitmap != null);

        List<ISticker> stickers = editor.getRawData().getStickers();
        // The sticker list starts with the reply image over the photo, followed by a timer sticker
        // whose text is "MEMORY".
        assertTrue(stickers.get(0) instanceof ReplyImageViewSticker);
        assertEquals("MEMORY", ((StoryTimerSticker) stickers.get(1)).getInfo().getText());
    }
}
