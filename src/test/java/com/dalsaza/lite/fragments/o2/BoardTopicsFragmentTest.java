/*
 * Drives the community topics screen under Robolectric against a local API server that is started
 * fresh for each test and stopped afterwards. Each test opens the screen by tapping the topics
 * entry on community -10 and waits until the list holds three topics. It then forces a fixed
 * layout so that rows exist as child views that can be clicked. One test checks titles, comment
 * counts, the bundle sent when a topic opens, and closing a topic through the long-press menu. The
 * other test pins and then unpins a topic and checks the resulting order.
 */
package com.dalsaza.lite.fragments.o2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.general.fragments.ProfileDetailsFragmentTest;
import com.vk.navigation.NavigatorKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class BoardTopicsFragmentTest {
    /**
     * Started in setUp with argument 1. Tests also read rows back from it to confirm that menu
     * actions reached the server's tables.
     */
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
     * Measures and lays out the list at exactly 480 by 800 pixels so that rows become child views
     * reachable through getChildAt. It is called again after each change so that child positions
     * match the adapter's current order.
     */
    private static RecyclerView layout(FragmentActivity activity) {
        RecyclerView list = ProfileDetailsFragmentTest.findList(activity.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void communityPageOpensTopicsWhereOneOpensAndCloses() throws Exception {
        FragmentActivity activity = Openers.tap(Openers.community(-10), R.id.community_topics);
        RecyclerView list = ProfileDetailsFragmentTest.findList(activity.getWindow().getDecorView());
        // Topics load asynchronously from the server, so waitFor polls until all three are in the
        // adapter before anything is laid out.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(activity);
        assertEquals("Rules", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View requests = list.getChildAt(1);
        assertEquals("2 comments", ((TextView) requests.findViewById(R.id.subtitle)).getText().toString());

        // Clicking the second row starts a new activity, and its bundle must carry topic id 2.
        requests.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, opened.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getInt("topic_id"));
        // the server's answer says user 1 administers the community: its actions on another's topic
        assertTrue(opened.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getBoolean("admin"));

        // The long-press opens an action dialog whose item at index 1 closes the topic. The test
        // then waits for the toast and checks that is_closed became 1 on the server row with id 2.
        requests.performLongClick();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(actions).clickOnItem(1);
        LocalApi.waitFor(() -> "Topic closed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.find("board_topics", "id", 2).getInt("is_closed"));
    }

    @Test
    public void anUnpinnedTopicGoesBackBelowThePinnedOnesInItsUpdatedOrder() throws Exception {
        FragmentActivity activity = Openers.tap(Openers.community(-10), R.id.community_topics);
        RecyclerView list = ProfileDetailsFragmentTest.findList(activity.getWindow().getDecorView());
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Menu item 2 toggles pinning. First the row at index 1 is pinned; after a fresh layout,
        // the row at index 0 is long-pressed and unpinned, with each step awaited through its
        // toast.
        layout(activity).getChildAt(1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        LocalApi.waitFor(() -> "Topic pinned".equals(ShadowToast.getTextOfLatestToast()));
        layout(activity).getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        LocalApi.waitFor(() -> "Topic unpinned".equals(ShadowToast.getTextOfLatestToast()));
        layout(activity);
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
        }
        // After the unpin, the expected order is Rules, then Requests, then Old episodes. A topic
        // left at the top, or placed at the end, would fail this check.
        assertEquals("[Rules, Requests, Old episodes]", Arrays.toString(titles));
    }
}
