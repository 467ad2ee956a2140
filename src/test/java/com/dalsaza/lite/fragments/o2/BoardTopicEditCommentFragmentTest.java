/*
 * Walks through editing a board comment. The test opens the topic built from navigator arguments
 * 2, -10 and "Requests" and long-presses its rows. The first row's long press returns false and
 * starts nothing. The second opens an editor prefilled with "Noted.", whose button saves the new
 * text to board_comments row 3 and finishes the editor. The editor's result code and intent are
 * then handed to the topic activity, and the topic is expected to show the edited text.
 */
package com.dalsaza.lite.fragments.o2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.general.fragments.DatabaseSearchFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class BoardTopicEditCommentFragmentTest {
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
    public void longPressOnOwnCommentEditsItAndTheTopicReloads() throws Exception {
        FragmentActivity topic = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BoardTopicViewFragment.BoardTopicViewNavigator(2, -10, "Requests").createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        BoardTopicViewFragment view = (BoardTopicViewFragment) topic.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> view.g0.size() == 2);
        view.Z.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.Z.layout(0, 0, 480, 800);

        // another user's comment cannot be edited
        assertFalse(view.Z.getChildAt(0).performLongClick());
        // The refused long press must also leave no started activity behind.
        assertNull(shadowOf(topic).getNextStartedActivity());

        view.Z.getChildAt(1).performLongClick();
        // The editor opens as a new activity, so its intent is captured and an activity is built
        // from it.
        Intent editIntent = shadowOf(topic).getNextStartedActivity();
        FragmentActivity edit = Robolectric.buildActivity(FragmentWrapperActivity.class, editIntent).setup().get();
        EditText input = DatabaseSearchFragmentTest.find(edit.findViewById(android.R.id.content), EditText.class);
        assertEquals("Noted.", input.getText().toString());
        input.setText("Noted, thanks.");
        DatabaseSearchFragmentTest.find(edit.findViewById(android.R.id.content), Button.class).performClick();
        // The save is done once the editor finishes, so the server row is checked only afterwards.
        LocalApi.waitFor(edit::isFinishing);
        assertEquals("Noted, thanks.", server.find("board_comments", "id", 3).getString("text"));

        // The editor's result code and data are delivered to the topic activity explicitly, as if
        // the topic had received them on return.
        shadowOf(topic).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        LocalApi.waitFor(() -> view.g0.size() == 2 && "Noted, thanks.".equals(view.g0.get(1)));
    }
}
