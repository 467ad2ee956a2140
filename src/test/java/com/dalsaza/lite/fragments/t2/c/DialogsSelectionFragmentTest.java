/*
 * Checks that the conversation picker returns its choice to whoever opened it. The test builds the
 * picker's intent around a caller bundle and launches it in the wrapper activity while a local
 * server runs. It waits for two conversations, lays out the list and taps the second one. It then
 * expects RESULT_OK, a result intent with peer_id 2 and the caller's bundle echoed back, and the
 * activity finishing.
 */
package com.dalsaza.lite.fragments.t2.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.navigation.NavigatorKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class DialogsSelectionFragmentTest {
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
    public void tapReturnsTheConversationWithTheCallersBundle() throws Exception {
        Bundle callerArgs = new Bundle();
        callerArgs.putString("share", "post5");
        Intent intent = new DialogsSelectionFragment.Builder().withArguments(callerArgs).createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        // The fragment's root view must itself be the RecyclerView; if the list were wrapped in
        // another layout, this cast would fail.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // Conversations arrive from the server asynchronously. Layout must wait until both are in
        // the adapter, or getChildAt(1) would be null.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Each row here is a bare TextView, which is why the child is cast directly.
        assertEquals("Book club", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // peer_id defaults to 0 when absent, so a missing extra fails against the expected value
        // 2.
        assertEquals(2, result.getIntExtra("peer_id", 0));
        assertEquals("post5", result.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("share"));
        assertTrue(activity.isFinishing());
    }
}
