/*
 * Tests FriendsFragment's tabs and lists against an ApiServer. Six users, 9101 to 9106, are added
 * here, and the preferences sign in as 9101. Tab titles carry counts such as "2 friends" and are
 * read through getTabs. A depth-first search for TextViews with given text checks the lists and
 * clicks entries. The tests cover the list filter and birthdays, counts remembered from an earlier
 * load when the server is stopped, another user's friends with a Mutual tab that updates when a
 * request is accepted, and reloads driven by broadcasts.
 */
package com.dalsaza.lite.fragments.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.data.Friends;
import com.vk.core.preference.Preference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {
    /**
     * The broadcasts in the last test are sent with this permission required of their receivers.
     */
    private static final String PERMISSION = "com.dalsaza.lite.permission.ACCESS_DATA";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // the users go in here, not in the shared seed, so other tests' user lists stay as they are
        server = ApiServer.start();
        String[] names = {"Clara Holm", "Dag Ness", "Eva Moe", "Finn Aas", "Gro Lie", "Hans Vik"};
        // Ids run from 9101. Users 0, 1 and 5 (Clara, Dag, Hans) are online, and each has a token
        // of its own. putOpt with null leaves bdate out, so only Dag gets "3.1".
        for (int i = 0; i < names.length; i++) {
            String[] n = names[i].split(" ");
            server.table("users").put(new JSONObject().put("id", 9101 + i).put("first_name", n[0]).put("last_name", n[1])
                    .put("online", i == 0 || i == 1 || i == 5 ? 1 : 0).put("token", "token-" + (9101 + i)).putOpt("bdate", i == 1 ? "3.1" : null));
        }
        // Signs in as Clara, 9101, with her own token.
        Preference.getPrefs(VKAccountManager.PREFS).edit().putInt("uid", 9101).putString("access_token", "token-9101").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String title(FriendsFragment f, int tab) {
        return f.getTabs().get(tab).getTitle(f.requireContext());
    }

    private static View find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well as
        // plain strings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The loop re-checks instanceof each time, so a view that is not a group simply ends the
        // search with null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    private static FriendsFragment open(FriendsFragment.Builder builder) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, builder.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        return (FriendsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void listFilterBirthdaysAndLastKnownCounts() throws Exception {
        FriendsFragment f = open(new FriendsFragment.Builder());
        LocalApi.waitFor(() -> "2 friends".equals(title(f, 0)) && shows(f.getView(), "Family"));
        // Picking the Family filter cuts the list to one friend, Dag, and the first tab's count
        // follows.
        find(f.getView(), "Family").performClick();
        assertEquals("1 friend", title(f, 0));
        LocalApi.waitFor(() -> shows(f.getView(), "Dag Ness") && !shows(f.getView(), "Eva Moe"));

        find(f.getView(), "Birthdays").performClick();
        // The birthday row joins the name and the bdate given to Dag in setUp.
        assertTrue(shows(f.getView(), "Dag Ness · 3.1"));

        // a new friends screen shows the counts last known before its own load answers
        server.stop();
        // With the server down, the new screen's load cannot answer, so these titles come from
        // counts the earlier load kept.
        FriendsFragment again = open(new FriendsFragment.Builder());
        assertEquals("1 request", title(again, 2));
        assertEquals("1 suggestion", title(again, 4));
    }

    @Test
    public void anotherUsersFriendsShowTheMutualOnesAsRequestsAreAccepted() throws Exception {
        // Dag (9102) and Finn (9104) become friends, so Finn shows on Dag's friends screen as
        // well.
        server.table("friends").put(new JSONObject().put("user_id", 9102).put("friend_id", 9104));
        FriendsFragment mine = open(new FriendsFragment.Builder());
        FriendsFragment dags = (FriendsFragment) Openers.<FragmentWrapperActivity>tap(Openers.community(9102), R.id.profile_friends)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> "2 friends".equals(title(dags, 0)) && shows(mine.getView(), "Finn Aas"));
        assertEquals("Mutual", title(dags, 2));

        find(mine.getView(), "Finn Aas").performClick();
        // Confirming the dialog for Finn accepts his request. After that, request rows from 9104
        // are gone from the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both screens update: the signed-in user's count rises to 3, and Dag's Mutual tab gains
        // one.
        LocalApi.waitFor(() -> "3 friends".equals(title(mine, 0)) && "1 mutual".equals(title(dags, 2)));
        // The Requests tab now shows no count.
        assertEquals("Requests", title(mine, 2));
        assertNull(server.find("friend_requests", "from_id", 9104));
    }

    @Test
    public void tabsCountFriendsAndFollowBroadcasts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Empties the stored friends so that the counts below come from this screen's first load.
        Friends.update(new ArrayList<>(), null); // the app knows no friends before its first load
        FragmentActivity activity = Openers.menu(Openers.launcher(), R.id.profile_menu_friends);
        FriendsFragment f = (FriendsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> "2 friends".equals(title(f, 0)));
        assertEquals("1 online", title(f, 1));
        assertEquals("1 request", title(f, 2));
        assertEquals("1 sent", title(f, 3));
        assertEquals("1 suggestion", title(f, 4));
        assertEquals("Birthdays", title(f, 5));
        // the first load names the friend who recommends the suggestion
        assertTrue(shows(f.getView(), "Gro Lie · Recommended by Dag Ness"));

        // a friend status change reloads; the suggestion still names the friend who recommends it
        server.table("friends").put(new JSONObject().put("user_id", 9101).put("friend_id", 9106));
        app.sendBroadcast(new Intent("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED"), PERMISSION);
        LocalApi.waitFor(() -> "3 friends".equals(title(f, 0)) && shows(f.getView(), "Gro Lie · Recommended by Dag Ness"));
        assertEquals("2 online", title(f, 1));

        // The request count comes from the broadcast's count_in extra. The friends title stays at
        // 3.
        app.sendBroadcast(new Intent("com.vkontakte.android.REQUESTS_UPDATED").putExtra("count_in", 5), PERMISSION);
        LocalApi.waitFor(() -> "5 requests".equals(title(f, 2)));
        assertTrue(shows(f.getView(), "3 friends"));
    }
}
