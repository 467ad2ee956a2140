/*
 * Checks that the story reply editor shows its hint tooltips in sequence and only once. The hint
 * texts are seeded in the account preferences, and openReplyEditor launches the camera screen in
 * reply mode for a stored photo story. The test then walks through the dialogs: cancelling the
 * first brings up the second, and clicking the second's text closes it and starts another
 * FragmentWrapperActivity. A second launch shows no dialog at all.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.cameraui.builder.CameraBuilder;
import com.vk.core.preference.Preference;
import com.vk.dto.common.ImageSize;
import com.vk.dto.photo.Photo;
import com.vk.dto.stories.model.StoryEntry;
import com.vk.dto.stories.model.StoryEntryExtended;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTooltipsDelegateTest {
    /**
     * Builds a reply-mode camera launch for a photo story. It writes a 60x100 PNG to the cache and
     * uses its file URI as both the story photo and the author's avatar. It then wraps the entry
     * and owner in a CameraBuilder and starts the FragmentWrapperActivity that the navigator's
     * intent targets.
     */
    static Activity openReplyEditor(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "story.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StoryEntry entry = new StoryEntry();
        entry.type = "photo";
        entry.photo = new Photo();
        entry.photo.sizes.add(new ImageSize(Uri.fromFile(file).toString(), 60, 100));
        UserProfile author = new UserProfile();
        author.photo = Uri.fromFile(file).toString();
        CameraBuilder builder = new CameraBuilder("story_viewer", "reply")
                .setStoryEntryExtended(new StoryEntryExtended(entry, new StoryOwner(author)));
        return Robolectric.buildActivity(FragmentWrapperActivity.class,
                new CameraFragment.CameraNavigator(builder.build()).createIntent(activity)).setup().get();
    }

    @Test
    public void replyEditorShowsItsHintsOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted through the application shadow before any editor is opened.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Two hint texts keyed by id; the assertions expect "Smile" first and "Camera" second.
        Preference.getPrefs(VKAccountManager.PREFS).edit()
                .putString("hints", "{\"stories:reply_viewer_smile\":\"Smile\",\"stories:reply_editor_camera\":\"Camera\"}").commit();
        Activity host = openReplyEditor(activity);

        assertEquals("Smile", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().cancel();
        // Idling the main looper runs the posted work that shows the next hint after the first one
        // is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog camera = ShadowDialog.getLatestDialog();
        assertEquals("Camera", text(camera.getWindow().getDecorView()));
        // find returns the first TextView with more than one character, here the hint text.
        // Clicking it both closes the dialog and starts an activity from the host.
        find(camera.getWindow().getDecorView()).performClick();
        assertFalse(camera.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), next.getComponent().getClassName());

        // reset forgets earlier dialogs, so a null result after the second launch means no hint
        // was shown again, even though it is a new activity instance.
        ShadowDialog.reset();
        openReplyEditor(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text is longer than one
     * character, such as "Camera" with length 6. Returns null if there is none.
     */
    static TextView find(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 1) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String text(View v) {
        // Throws NullPointerException when the tree has no matching TextView, which fails the
        // calling test.
        return find(v).getText().toString();
    }
}
