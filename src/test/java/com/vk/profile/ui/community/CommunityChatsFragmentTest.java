/*
 * Opens the page of community 10 through Openers and taps its chats entry, then checks the chats
 * screen. The list starts with a create row, followed by the chats. A new message event moves its
 * chat up the list. The toolbar's first menu item and the create row each open a URL carrying the
 * group id and a section parameter.
 */
package com.vk.profile.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.im.engine.ImEngineKt;
import com.vk.im.engine.events.OnMsgAddEvent;
import com.vk.im.engine.models.Msg;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.navigation.NavigatorKeys;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityChatsFragmentTest {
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
     * Each call measures and lays the list out at 480x800 so child views exist, then reads the
     * text1 view of child i.
     */
    private static String row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
    }

    /**
     * Reads the URL from the bundle of the next started activity; each call takes the next intent,
     * so calls must follow the clicks in order.
     */
    private static String openedUrl(FragmentWrapperActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url");
    }

    @Test
    public void adminOpensTheCommunitysChatsWithTheCreateRowAndNewMessagesBringAChatUp() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // Communities are opened by negative owner id, so -10 is group 10.
        FragmentWrapperActivity page = Openers.community(-10);
        CommunityFragment community = (CommunityFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> community.presenter.getProfile() != null);
        FragmentWrapperActivity activity = Openers.tap(page, R.id.community_chats);
        RecyclerPaginatedView paginated = activity.findViewById(R.id.catalog_simple_list_recycler);
        RecyclerView list = paginated.getRecyclerView();
        // Three items: the create row plus the two chats for group 10.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(ctx.getString(R.string.vk_apps_create), row(list, 0));
        assertEquals("Listeners", row(list, 1));

        // A message whose peer is CHAT_OFFSET + 2 is expected to move the chat titled Hosts to the
        // top chat position.
        ImEngineKt.getImEngine().emit(new OnMsgAddEvent(new Msg(Msg.CHAT_OFFSET + 2, "hi")));
        // The event is handled on the main looper, so it must be idled before the list is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hosts", row(list, 1));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        String url = openedUrl(activity);
        // The URL is passed as the failure message, so a mismatch shows what was actually opened.
        assertTrue(url, url.contains("group_id=10") && url.contains("section=chats"));
        // Child 0 is the create row, which opens the chat-create section.
        list.getChildAt(0).performClick();
        assertTrue(openedUrl(activity).contains("section=chat-create"));
    }
}
