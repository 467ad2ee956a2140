/*
 * Checks that SendActivity, started by a share intent, finishes during setup and returns the
 * shared text followed by each stream URI as strings in the items extra, in order. A share with
 * neither text nor streams ends with RESULT_CANCELED.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {
    private Activity share(Intent intent) {
        return Robolectric.buildActivity(SendActivity.class, intent).setup().get();
    }

    @Test
    public void sharedItemsComeBackAsResult() {
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(Uri.parse("content://a/1"), Uri.parse("content://a/2")));
        Activity activity = share(new Intent(Intent.ACTION_SEND_MULTIPLE).putExtra(Intent.EXTRA_TEXT, "look")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).setType("image/*"));
        // No user action is taken; the activity is already finishing right after setup.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("look", "content://a/1", "content://a/2"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("items"));

        // A plain-text send with no EXTRA_TEXT and no EXTRA_STREAM leaves nothing to return.
        Activity empty = share(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }
}
