package com.vk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.R;
import com.vk.dto.common.VideoFile;
import com.vk.lists.RecyclerPaginatedView;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void albumsOfTheVideoAreShownCheckedAndChangesAreSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFile video = new VideoFile();
        video.ownerId = 1;
        video.videoId = 7;
        video.title = "Lake trip";
        VideoAlbumsController controller = new VideoAlbumsController(activity, 1, video);
        activity.setContentView(controller.getView());
        RecyclerView list = ((RecyclerPaginatedView) controller.getView()).getRecyclerView();
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Uploaded (locked, checked), Added, then the owner's albums; Family is not public
        View uploaded = row(list, 0);
        assertEquals("Uploaded", ((TextView) uploaded.findViewById(R.id.title)).getText().toString());
        assertFalse(uploaded.findViewById(R.id.checkbox).isEnabled());
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.checkbox)).isChecked());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.lock_icon).getVisibility());

        row(list, 3).findViewById(R.id.checkbox_title_wrapper).performClick();
        ShadowToast.reset();
        controller.saveChanges(activity);
        LocalApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Lake trip was added to Family", ShadowToast.getTextOfLatestToast());
        JSONArray albums = server.find("videos", "id", 7).getJSONArray("albums");
        assertEquals("[{\"owner_id\":1,\"album_id\":-1},{\"owner_id\":1,\"album_id\":21},{\"owner_id\":1,\"album_id\":22}]", albums.toString());
    }
}
