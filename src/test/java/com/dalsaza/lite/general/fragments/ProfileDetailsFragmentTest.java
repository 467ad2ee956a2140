/*
 * Tests the profile details screen in two ways: opened from the launcher with a local server, and
 * launched directly with a hand-built item list. Both paths idle the main looper, find the
 * RecyclerView anywhere in the window and lay it out at 480 by 800 before reading rows. The first
 * test checks the name and the status that was set on server user 1. The second checks a header
 * row and a content row with linked text and no image. It also checks that a click on the content
 * row starts that row's own intent and that the header has no click listener.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.profile.data.DetailsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailsFragmentTest {

    /**
     * Depth-first search that returns the view itself when it is a RecyclerView. Otherwise it
     * returns the first list found among the children, in child order, or null. Other tests use it
     * to locate their lists.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Idles first so that pending fragment and adapter work has run, then measures and lays out
     * the list so that rows become child views.
     */
    private static RecyclerView laidOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void ownProfileDetailsButtonShowsTheNameAndStatus() throws Exception {
        // Started inside this test rather than in setUp, because the other test needs no server.
        // The finally block stops the server even when an assertion fails.
        ApiServer server = LocalApi.start(1);
        try {
            // The status is written into the server's user row before the screen opens, so the
            // loaded profile includes it.
            server.find("users", "id", 1).put("status", "Reading");
            Activity activity = Openers.tap(Openers.launcher(), R.id.profile_details);
            RecyclerView list = laidOut(activity);
            assertEquals("Details", activity.getTitle().toString());
            assertEquals("Anna Berg", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("Reading", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void showsRowsAndStartsTheRowIntent() {
        DetailsItem header = new DetailsItem();
        header.title = "Contacts";
        header.isHeader = true;
        DetailsItem site = new DetailsItem();
        site.title = "Site";
        // The text contains a web address, so the bound row is expected to carry exactly one
        // URLSpan.
        site.text = "see https://example.org now";
        site.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org"));
        ArrayList<DetailsItem> items = new ArrayList<>();
        items.add(header);
        items.add(site);
        Intent intent = new ProfileDetailsFragment.ProfileDetailsNavigator(items, "Details")
                .createIntent(ApplicationProvider.getApplicationContext());

        Activity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity);

        assertEquals("Details", activity.getTitle().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("Contacts", ((TextView) list.getChildAt(0)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("Site", ((TextView) row.findViewById(R.id.title)).getText().toString());
        CharSequence text = ((TextView) row.findViewById(R.id.text)).getText();
        assertEquals("see https://example.org now", text.toString());
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length);
        // No image was given for this row, so its image view must be gone.
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(site.intent.getData(), started.getData());
        // Header rows get no click listener, unlike content rows.
        assertFalse(list.getChildAt(0).hasOnClickListeners());
    }
}
