/*
 * Opens the scheduled posts screen from the launcher's profile with a local server, waits for its
 * three rows and lays the list out at 480 by 800. It reads the first item decoration's bottom
 * offset for each row to check the gaps between posts. It then taps the first row and expects a
 * post screen to open for post 9201.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;
import me.grishka.appkit.utils.V;

@RunWith(RobolectricTestRunner.class)
public class PostponedPostListFragmentTest {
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
    public void ownProfileOpensTheScheduledPostsWithGapsBetweenPosts() throws Exception {
        FragmentActivity activity = Openers.tap(Openers.launcher(), R.id.profile_postponed);
        PostponedPostListFragment f = (PostponedPostListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // post 9201: header + text rows; post 9202 (no text): header only
        LocalApi.waitFor(() -> f.getEntriesAdapter().getItemCount() == 3);
        assertEquals("Scheduled posts", f.getToolbar().getTitle().toString());

        RecyclerView list = f.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Row 0 is the header of post 9201 and is followed by that post's text row, so it gets no
        // gap. Row 1 ends post 9201 and row 2 ends post 9202, and each must get an 8 dp gap,
        // including the final post.
        int[] gaps = new int[3];
        for (int i = 0; i < 3; i++) {
            Rect out = new Rect();
            // getItemOffsets is called directly with a fresh State, and only the decoration at
            // index 0 is checked.
            list.getItemDecorationAt(0).getItemOffsets(out, list.getChildAt(i), list, new RecyclerView.State());
            gaps[i] = out.bottom;
        }
        assertEquals(0, gaps[0]);
        assertEquals(V.dp(8), gaps[1]);
        assertEquals(V.dp(8), gaps[2]);

        // a tap on a post opens its screen
        list.getChildAt(0).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.vk.wall.post.PostViewFragment.class.getName(), next.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // Tapping the header row of the first post must open its screen with post_id 9201.
        assertEquals(9201, next.getBundleExtra(com.vk.navigation.NavigatorKeys.EXTRA_BUNDLE).getInt("post_id"));
    }
}
