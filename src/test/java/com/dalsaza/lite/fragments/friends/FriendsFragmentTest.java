package com.dalsaza.lite.fragments.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.LauncherTest;
import com.dalsaza.lite.R;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {
    private static final String PERMISSION = "com.dalsaza.lite.permission.ACCESS_DATA";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // the users go in here, not in the shared seed, so other tests' user lists stay as they are
        server = ApiServer.start();
        String[] names = {"Clara Holm", "Dag Ness", "Eva Moe", "Finn Aas", "Gro Lie", "Hans Vik"};
        for (int i = 0; i < names.length; i++) {
            String[] n = names[i].split(" ");
            server.table("users").put(new JSONObject().put("id", 9101 + i).put("first_name", n[0]).put("last_name", n[1])
                    .put("online", i == 0 || i == 1 || i == 5 ? 1 : 0).put("token", "token-" + (9101 + i)));
        }
        Preference.getPrefs(VKAccountManager.PREFS).edit().putInt("uid", 9101).putString("access_token", "token-9101").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String title(FriendsFragment f, int tab) {
        return f.getTabs().get(tab).getTitle(f.requireContext());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void tabsCountFriendsAndFollowBroadcasts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        FragmentActivity activity = LauncherTest.openFromMenu(R.id.profile_menu_friends);
        FriendsFragment f = (FriendsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> "2 friends".equals(title(f, 0)));
        assertEquals("1 online", title(f, 1));
        assertEquals("1 request", title(f, 2));
        assertEquals("1 sent", title(f, 3));
        assertEquals("1 suggestion", title(f, 4));
        assertEquals("Birthdays", title(f, 5));

        // a friend status change reloads; the suggestion now names the friend who recommends it
        server.table("friends").put(new JSONObject().put("user_id", 9101).put("friend_id", 9106));
        app.sendBroadcast(new Intent("com.vkontakte.android.ACTION_FRIEND_STATUS_CHANGED"), PERMISSION);
        LocalApi.waitFor(() -> "3 friends".equals(title(f, 0)) && shows(f.getView(), "Gro Lie · Recommended by Dag Ness"));
        assertEquals("2 online", title(f, 1));

        app.sendBroadcast(new Intent("com.vkontakte.android.REQUESTS_UPDATED").putExtra("count_in", 5), PERMISSION);
        LocalApi.waitFor(() -> "5 requests".equals(title(f, 2)));
        assertTrue(shows(f.getView(), "3 friends"));
    }
}
