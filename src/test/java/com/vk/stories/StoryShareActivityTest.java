package com.vk.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vk.cameraui.builder.CameraParams;
import com.vk.navigation.NavigatorKeys;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryShareActivityTest {
    private static Activity share(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
        return Robolectric.buildActivity(StoryShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharedPhotoOpensTheCameraWithIt() throws Exception {
        Uri photo = Uri.fromFile(File.createTempFile("shared", ".jpg"));
        Activity activity = share(photo);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        CameraParams params = next.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getParcelable("camera_params");
        assertEquals("system", params.getRef());
        assertEquals("system_sharing", params.getRefSource());
        assertEquals(1, params.getGalleryItems().size());
        assertTrue(params.getGalleryItems().get(0).isPhoto);
        assertEquals(photo, params.getGalleryItems().get(0).uri);

        Activity invalid = share(Uri.fromFile(new File("/no/such/file.jpg")));
        assertTrue(invalid.isFinishing());
        assertNull(shadowOf(invalid).getNextStartedActivity());
    }
}
