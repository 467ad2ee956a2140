/*
 * Checks that a server-time request made with no network registers a connectivity receiver instead
 * of answering. It also checks that restoring the network lets the sync run and removes that
 * receiver. The local server's clock is expected to run 600_000 ms, or ten minutes, ahead of the
 * device. The test waits for that offset, forces the stored time back to local time, and then
 * looks for the offset again after reconnecting.
 */
package com.vk.utils.g;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vk.utils.time.receivers.ConnectivityCheckerReceiver;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ServerClockTest {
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
     * Returns true while any registered receiver is the connectivity checker. The cast holds
     * because the application context under Robolectric is the Application.
     */
    private static boolean waitsForNetwork(Context context) {
        return shadowOf((Application) context).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof ConnectivityCheckerReceiver);
    }

    @Test
    public void offlineRequestWaitsForTheNetworkThenSyncs() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // the app's start syncs first; retries left by earlier starts run out
        LocalApi.waitFor(() -> Math.abs(ServerClock.getServerTimeMillis() - System.currentTimeMillis() - 600_000) < 5_000);
        // The pause and the looper idle let pending retries fire before the network is removed.
        Thread.sleep(2_500);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the local time as server time sets the offset to zero, so the final check can
        // only pass after a new sync.
        ServerClock.INSTANCE.saveServerTime(context, System.currentTimeMillis());
        // A null active network is the offline state the clock sees.
        shadowOf(cm).setActiveNetworkInfo(null);
        boolean[] answered = {false};
        ServerClock.requestServerTime(context, new ServerTimeResolver.Callback() {
            @Override
            public void onSuccess(long time) {
                answered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answered[0]);
        // The callback has not run and the receiver is registered, so the request is parked until
        // connectivity changes.
        assertTrue(waitsForNetwork(context));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity intent is sent by hand after the shadow reports a connected Wi-Fi
        // network.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Removal of the receiver marks the retried sync as done, and the offset is then back
        // within 5 s of ten minutes.
        LocalApi.waitFor(() -> !waitsForNetwork(context));
        assertTrue(Math.abs(ServerClock.getServerTimeMillis() - System.currentTimeMillis() - 600_000) < 5_000);
    }
}
