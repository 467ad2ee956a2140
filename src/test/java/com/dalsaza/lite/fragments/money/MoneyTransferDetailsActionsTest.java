/*
 * Calls the static open and decline actions of MoneyTransferDetailsActions for transfer 7. It
 * checks what they report to the callback, the server, the app's broadcasts and the RxBus. Each
 * test starts a fresh local API server and a wrapper activity hosting MoneyWebViewFragment at
 * about:blank, which the actions receive as their activity. Callback results reach the tests
 * through collect, whose onSuccess appends each value to results.
 */
package com.dalsaza.lite.fragments.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.api.SimpleCallback;
import com.vk.dto.money.MoneyTransfer;
import com.vk.navigation.Navigator;
import com.vk.navigation.NavigatorKeys;
import com.vk.notifications.NotificationsPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import base.helpers.events.RxBus;
import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferDetailsActionsTest {
    private ApiServer server;
    private Activity activity;
    /**
     * All callbacks made by collect add to this list. The tests wait on its size because results
     * arrive only after the server replies.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        Intent host = new Navigator(MoneyWebViewFragment.class).createIntent(ApplicationProvider.getApplicationContext());
        // The url goes into the navigator's bundle extra before the activity is built, so it is
        // part of the arguments the hosted fragment starts with.
        host.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).putString("url", "about:blank");
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, host).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds transfer 7, from 2 to 1, with access key k7. The server data must hold a
     * money_transfers row with id 7 for the tests to pass.
     */
    private static MoneyTransfer transfer() {
        MoneyTransfer t = new MoneyTransfer();
        t.id = 7;
        t.fromId = 2;
        t.toId = 1;
        t.accessKey = "k7";
        return t;
    }

    private <T> SimpleCallback<T> collect() {
        return new SimpleCallback<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }
        };
    }

    @Test
    public void openFetchesTheTransferAndOpensItsPage() throws Exception {
        MoneyTransferDetailsActions.openTransfer(transfer(), activity, collect());
        LocalApi.waitFor(() -> results.size() == 1);
        String url = ((MoneyTransfer) results.get(0)).url;
        // The fetched url is expected to be the server base followed by money_transfer/ and the
        // transfer id, 7.
        assertEquals(server.url() + "money_transfer/7", url);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The page the action starts receives that same url in its navigator bundle.
        assertEquals(url, page.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url"));
    }

    @Test
    public void declineTellsTheServerTheAppAndTheBus() throws Exception {
        List<Object> events = new ArrayList<>();
        // The test subscribes before declining so that the transferCancelled event for 7 is the
        // first event collected.
        RxBus.instance.events().subscribe(events::add);
        MoneyTransferDetailsActions.declineTransfer(transfer(), activity, collect());
        LocalApi.waitFor(() -> results.size() == 1);
        // The callback is expected to report 2, the same status the server row holds afterwards.
        assertEquals(2, results.get(0));
        assertEquals(2, server.find("money_transfers", "id", 7).getInt("status"));
        List<Intent> sent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getBroadcastIntents();
        // Only the most recent broadcast is checked, and it must carry transfer_id 7.
        assertEquals(7, sent.get(sent.size() - 1).getIntExtra("transfer_id", 0));
        assertEquals(NotificationsPresenter.Events.Companion.transferCancelled(7), events.get(0));
    }
}
