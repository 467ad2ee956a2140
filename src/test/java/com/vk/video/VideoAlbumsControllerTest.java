/*
 * Checks that a long tap on a video in the profile's video catalog opens an album picker. The
 * picker is expected to show each album with its lock and check state and to save a newly ticked
 * album to the server. The helpers lay out a RecyclerView in a fixed box so that rows exist, and
 * they search the dialog's view tree for the paginated list. The catalog and the picker both load
 * from the local server, so each step waits for an adapter count before touching rows.
 */
package com.vk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.profile.ui.g.ProfileVideoCatalogFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumsControllerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * RecyclerView creates row views only during layout, so the list is measured and laid out at
     * 480 by 800 before the layout manager is asked. A position outside that box, or one not
     * loaded yet, gives null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Depth-first search that returns the first RecyclerPaginatedView found, counting the given
     * view itself, or null when the tree has none.
     */
    private static RecyclerPaginatedView find(View v) {
        if (v instanceof RecyclerPaginatedView) return (RecyclerPaginatedView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerPaginatedView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void longTapInTheProfilesVideoCatalogPicksAlbumsAndSavesThem() throws Exception {
        FragmentWrapperActivity activity = Openers.tap(Openers.launcher(), R.id.profile_videos);
        ProfileVideoCatalogFragment catalog = (ProfileVideoCatalogFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> catalog.getAdapter().getItemCount() > 0);
        // Scans adapter positions from 0 until it reaches the item with video id 7. The loop has
        // no bound of its own, so it relies on that video being in the loaded items.
        int lake = 0;
        while (catalog.getAdapter().getItemAt(lake).videoId != 7) lake++;
        // The long click on that row is what opens the picker dialog.
        row(catalog.getList().getRecyclerView(), lake).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = find(dialog.getWindow().getDecorView()).getRecyclerView();
        // The picker is complete at four rows: Uploaded, Added and two of the owner's albums.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Uploaded (locked, checked), Added, then the owner's albums; Family is not public
        View uploaded = row(list, 0);
        assertEquals("Uploaded", ((TextView) uploaded.findViewById(R.id.title)).getText().toString());
        assertFalse(uploaded.findViewById(R.id.checkbox).isEnabled());
        // Row 2 starts checked and row 3 shows the lock. Row 3 is the row the test then ticks.
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.checkbox)).isChecked());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.lock_icon).getVisibility());

        // Row 3 is ticked through the wrapper around its checkbox and title. The positive button
        // then saves, and the toast names the video and the album.
        row(list, 3).findViewById(R.id.checkbox_title_wrapper).performClick();
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Lake trip was added to Family", ShadowToast.getTextOfLatestToast());
        JSONArray albums = server.find("videos", "id", 7).getJSONArray("albums");
        // After saving, the video's stored album list holds three entries for owner 1, matched
        // exactly by owner and album ids.
        assertEquals("[{\"owner_id\":1,\"album_id\":-1},{\"owner_id\":1,\"album_id\":21},{\"owner_id\":1,\"album_id\":22}]", albums.toString());
    }
}
