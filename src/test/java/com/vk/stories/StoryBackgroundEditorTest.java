/*
 * Runs the reply editor against a local API server and checks that a background chosen through the
 * smile hint ends up behind the story. A hint preference makes the editor show the hint dialog, a
 * 7 by 11 PNG is written to the cache and listed as background 303, and the test then taps the
 * hint, picks the third row of the backgrounds list and waits until the story's background bitmap
 * has the seeded size. The find helper walks view trees to reach the editor view and the list.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import java.io.File;
import java.io.FileOutputStream;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoryBackgroundEditorTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A server is started before each test and stopped after it in tearDown.
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smileHintOpensTheBackgroundsAndAPickedOneBecomesTheStoryBackground() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera permission is granted before the editor is opened.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // commit writes the hint at once, so it is in place before the editor reads it.
        Preference.getPrefs(VKAccountManager.PREFS).edit().putString("hints", "{\"stories:reply_viewer_smile\":\"Smile\"}").commit();
        File file = new File(activity.getCacheDir(), "bg303.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The odd 7 by 11 size lets the final checks tell this picture apart from any other
            // background.
            Bitmap.createBitmap(7, 11, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.table("story_backgrounds").put(new JSONObject().put("id", 303).put("type", "photo").put("url", Uri.fromFile(file).toString()));
        // Opens the reply editor through the helper shared with EditorTooltipsDelegateTest; the
        // presenter is then taken from the first MultiCameraEditorView in its window.
        Activity host = EditorTooltipsDelegateTest.openReplyEditor(activity);
        MultiCameraEditorPresenter editor = (MultiCameraEditorPresenter) find(host.getWindow().getDecorView(), MultiCameraEditorView.class).getPresenter();

        Dialog hint = ShadowDialog.getLatestDialog();
        EditorTooltipsDelegateTest.find(hint.getWindow().getDecorView()).performClick();
        Dialog backgrounds = ShadowDialog.getLatestDialog();
        // The click must have opened a new dialog rather than left the hint as the latest one.
        assertNotSame(hint, backgrounds);
        RecyclerView list = find(backgrounds.getWindow().getDecorView(), RecyclerView.class);
        // Three rows are expected; position 2 is the one whose picture the test later waits for.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView only creates view holders in a layout pass, so the list is measured and
        // laid out at 600 by 600 before position 2 is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Polls until the picked background is loaded; width 7 and then height 11 confirm it is
        // the seeded PNG.
        LocalApi.waitFor(() -> editor.getCurrentStory().backgroundBitmap != null && editor.getCurrentStory().backgroundBitmap.getWidth() == 7);
        assertEquals(11, editor.getCurrentStory().backgroundBitmap.getHeight());
    }

    /**
     * Depth-first search from v: returns v itself when it has the type, otherwise the first match
     * among its children in order, or null when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
