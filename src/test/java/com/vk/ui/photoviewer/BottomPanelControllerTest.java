/*
 * Checks that liking a photo in the viewer's bottom panel updates the like count at once and then
 * again from the server's answer. Each test starts a fresh local API server and stops it
 * afterwards. The photo is built from that server's stored row, so the panel and the server start
 * from the same like count.
 */
package com.vk.ui.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.attachments.PhotoAttachment;
import com.vk.dto.photo.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class BottomPanelControllerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void likeShowsOptimisticCountThenTheServers() throws Exception {
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class).setup().get();
        BottomPanelController panel = new BottomPanelController(activity);
        Photo photo = new Photo(server.find("photos", "id", 9612));
        panel.bind(new PhotoAttachment(photo));
        TextView count = panel.getView().findViewById(R.id.tv_likes);
        assertEquals("2", count.getText().toString());

        // The click raises the count locally from 2 to 3 and selects the button before any reply
        // arrives. The server then adds the signed-in user to its list of likers, which holds four
        // ids in all, so the text settles on 4.
        panel.getView().findViewById(R.id.likes).performClick();
        assertEquals(3, photo.likesCount);
        assertTrue(panel.getView().findViewById(R.id.likes).isSelected());

        LocalApi.waitFor(() -> "4".equals(count.getText().toString()));
        assertEquals("[2,3,4,1]", server.find("photos", "id", 9612).getJSONArray("liked_by").toString());
        // The panel is released only after the server's count is shown, so the pending like
        // request finishes first.
        panel.release();
    }
}
