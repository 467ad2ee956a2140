/*
 * Follows a community's market through to one good's page and back to the list. The test taps the
 * market entry on community -12, waits for two goods, and clicks the second row to get the intent
 * for the good's page. It opens that page, types a comment and presses Enter. It then waits until
 * both the server row for good 42 and the first list show one comment. A local API server is
 * started for each test and stopped afterwards.
 */
package com.dalsaza.lite.fragments.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.general.fragments.DatabaseSearchFragmentTest;
import com.vk.newsfeed.controllers.NewsfeedController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
    }

    @Test
    public void communityMarketsGoodsOpenTheirPageWhereEnterCommentsAndTheListFollows() throws Exception {
        FragmentActivity market = Openers.tap(Openers.community(-12), R.id.community_market);
        MarketFragment list = (MarketFragment) market.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> list.g0.size() == 2);
        assertEquals(0, list.g0.get(1).comments);

        // The exact 480 by 800 layout ensures the row at adapter position 1 has a holder that can
        // be clicked.
        list.Z.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.Z.layout(0, 0, 480, 800);
        list.Z.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row click starts a new activity, so the test takes that intent from the shadow and
        // builds the page activity from it.
        Intent page = shadowOf(market).getNextStartedActivity();

        FragmentActivity good = open(page);
        // The activity title changes to the good's name once it has loaded, so the test waits on
        // the title.
        LocalApi.waitFor(() -> "Night Radio shirt".equals(good.getTitle().toString()));
        GoodFragment fragment = (GoodFragment) good.getSupportFragmentManager().findFragmentById(android.R.id.content);
        EditText input = DatabaseSearchFragmentTest.find(fragment.getView(), EditText.class);
        NewsfeedController.instance.eventBus().post(NewsfeedController.EVENT_POST_ADDED, "a post");
        input.setText("Any in size M?");
        // Enter is sent as a down event followed by an up event, like a real key press; the
        // comment is submitted from this key.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        LocalApi.waitFor(() -> server.find("goods", "id", 42).optInt("comments") == 1);
        // The list opened first picks up the new comment count without being reopened.
        LocalApi.waitFor(() -> list.g0.size() == 2 && list.g0.get(1).comments == 1);
    }
}
