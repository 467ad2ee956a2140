/*
 * Checks the board topic screen against a local API server started with 2. For navigator arguments
 * 2, -10 and "Requests", the test waits for two comments and adds a third through the screen's
 * text field and button. It then writes a fourth row straight into board_comments and runs
 * BoardTopicViewInvoker, expecting four. For the id -1, it posts a first comment, finds the new
 * "Hello" topic on the server and checks the activity result.
 */
package com.dalsaza.lite.fragments.o2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.general.fragments.DatabaseSearchFragmentTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class BoardTopicViewFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The 2 passed here reappears as the created_by value the second test expects for the new
        // topic.
        server = LocalApi.start(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the wrapper activity from the navigator's intent and returns the fragment it hosts in
     * android.R.id.content.
     */
    private static BoardTopicViewFragment open(BoardTopicViewFragment.BoardTopicViewNavigator navigator) {
        Intent intent = navigator.createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        return (BoardTopicViewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void showsCommentsAddsOneAndReloads() throws Exception {
        BoardTopicViewFragment fragment = open(new BoardTopicViewFragment.BoardTopicViewNavigator(2, -10, "Requests"));
        LocalApi.waitFor(() -> fragment.g0.size() == 2);
        assertEquals("Noted.", fragment.g0.get(1));

        DatabaseSearchFragmentTest.find(fragment.getView(), EditText.class).setText("Thanks");
        DatabaseSearchFragmentTest.find(fragment.getView(), Button.class).performClick();
        LocalApi.waitFor(() -> fragment.g0.size() == 3);
        assertEquals("Thanks", fragment.g0.get(2));

        // The row is written straight into the server table, so it can show up in the fragment
        // only through the reload below.
        server.table("board_comments").put(new JSONObject().put("id", 99).put("group_id", 10).put("topic_id", 2).put("text", "Later"));
        new BoardTopicViewInvoker(fragment).invoke();
        LocalApi.waitFor(() -> fragment.g0.size() == 4);
    }

    @Test
    public void firstCommentOpensTheNewTopic() throws Exception {
        // The -1 id opens the screen without an existing topic; the test then expects a topic
        // titled "Hello" on the server after the first comment.
        BoardTopicViewFragment fragment = open(new BoardTopicViewFragment.BoardTopicViewNavigator(-1, -10, "Hello"));
        DatabaseSearchFragmentTest.find(fragment.getView(), EditText.class).setText("First!");
        DatabaseSearchFragmentTest.find(fragment.getView(), Button.class).performClick();
        LocalApi.waitFor(() -> fragment.g0.size() == 1);

        JSONObject topic = server.find("board_topics", "title", "Hello");
        // The new topic's creator is expected to be 2, matching the number the server was started
        // with.
        assertEquals(2, topic.getInt("created_by"));
        Activity activity = fragment.requireActivity();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the new topic's server id under the extra "id", read with 0 as
        // its default.
        assertEquals(topic.getInt("id"), shadowOf(activity).getResultIntent().getIntExtra("id", 0));
    }
}
