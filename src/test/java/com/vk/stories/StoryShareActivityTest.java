/*
 * Feeds share intents to StoryShareActivity and checks what it hands on. A readable JPEG sent with
 * ACTION_SEND makes the activity finish and start an activity whose camera params carry one photo
 * item with the shared Uri, and opening that intent shows the photo in the editor. A missing file,
 * or ACTION_SEND_MULTIPLE whose stream extra is a single Uri, makes it finish without starting
 * anything.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.cameraui.builder.CameraParams;
import com.vk.navigation.NavigatorKeys;
import com.vk.stories.editor.multi.MultiCameraEditorPresenter;
import com.vk.stories.editor.multi.MultiCameraEditorView;

import java.io.File;
import java.io.FileOutputStream;

import localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryShareActivityTest {
    /**
     * Builds an ACTION_SEND image/jpeg intent with the Uri as EXTRA_STREAM and runs the activity
     * through setup, so its start-up handling has already run when it returns.
     */
    private static Activity share(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
        return Robolectric.buildActivity(StoryShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharedPhotoOpensTheEditorWithIt() throws Exception {
        File file = File.createTempFile("shared", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 60 by 100 size lets the editor's decoded width be checked against 60 below.
            Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri photo = Uri.fromFile(file);
        Activity activity = share(photo);
        assertTrue(activity.isFinishing());
        // Takes the intent the share activity started; it is launched again below to reach the
        // editor.
        Intent next = shadowOf(activity).getNextStartedActivity();
        CameraParams params = next.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getParcelable("camera_params");
        assertEquals("system", params.getRef());
        assertEquals("system_sharing", params.getRefSource());
        assertEquals(1, params.getGalleryItems().size());
        assertTrue(params.getGalleryItems().get(0).isPhoto);
        assertEquals(photo, params.getGalleryItems().get(0).uri);
        // Granted before the editor host is built from the started intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ViewGroup camera = (ViewGroup) Robolectric.buildActivity(FragmentWrapperActivity.class, next).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The editor view is the last child of the camera fragment's view.
        MultiCameraEditorPresenter editor = (MultiCameraEditorPresenter) ((MultiCameraEditorView) camera.getChildAt(camera.getChildCount() - 1)).getPresenter();
        // Waits for the shared file to be decoded; width 60 shows it is that photo.
        LocalApi.waitFor(() -> editor.getRawData().photo.imageBitmap != null);
        assertEquals(60, editor.getRawData().photo.imageBitmap.getWidth());

        // A Uri that points to no file: the activity finishes and starts nothing.
        Activity invalid = share(Uri.fromFile(new File("/no/such/file.jpg")));
        assertTrue(invalid.isFinishing());
        assertNull(shadowOf(invalid).getNextStartedActivity());
        // ACTION_SEND_MULTIPLE normally carries a list of Uris in EXTRA_STREAM; here it holds one
        // Uri, and the activity is expected to finish and start nothing.
        Activity notAList = Robolectric.buildActivity(StoryShareActivity.class, new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)).setup().get();
        assertTrue(notAList.isFinishing());
        assertNull(shadowOf(notAList).getNextStartedActivity());
    }
}
