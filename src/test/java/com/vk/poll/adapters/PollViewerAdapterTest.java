/*
 * Runs the poll flow from a post screen, and the poll editor, against a local API server started
 * per test. A post with a poll attachment is added to the server and the post screen is opened. A
 * vote is then cast, checked in poll_votes and followed to the results screen, whose rows are
 * compared as one joined string from texts. The editor test opens the editor from a
 * PollViewerAdapter and checks its prefilled form.
 */
package com.vk.poll.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.vk.core.network.TimeProvider;
import com.vk.poll.views.PollTimePickerView;
import com.vk.dto.polls.Poll;
import com.vk.wall.post.PostViewFragment;

import androidx.test.core.app.ApplicationProvider;

import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PollViewerAdapterTest {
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
     * Joins the text of every TextView under v in depth-first order, one per line. Other leaf
     * views add nothing, so the result is a flat transcript of the view tree.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void postScreenShowsItsPollToVoteAndOpenTheResults() throws Exception {
        // Post 9701 by user 1 carries poll 7 of owner 2, which the post screen renders into
        // poll_view.
        server.table("posts").put(new JSONObject("{\"id\": 9701, \"owner_id\": 1, \"from_id\": 1, \"text\": \"Vote\","
                + " \"attachments\": [{\"type\": \"poll\", \"poll\": {\"owner_id\": 2, \"id\": 7}}]}"));
        Intent post = new PostViewFragment.Builder(1, 9701).createIntent(ApplicationProvider.getApplicationContext());
        Activity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, post).setup().get();
        LocalApi.waitFor(() -> activity.findViewById(R.id.poll_view) != null);
        LinearLayout pollView = activity.findViewById(R.id.poll_view);
        assertTrue(texts(pollView).startsWith("Best time for the show?\nMorning\nEvening\n"));
        // Child 1 of the poll view holds the answer rows: index 0 is Morning and index 1 is
        // Evening.
        ViewGroup answers = (ViewGroup) pollView.getChildAt(1);

        answers.getChildAt(1).performClick();
        // The results replace the answers once the vote has gone through, shown by a percent sign
        // in the text.
        LocalApi.waitFor(() -> texts(pollView).contains("%"));

        String shown = texts(pollView);
        // The chosen answer gets a check mark after its share. Each share is 50 because the
        // friend's earlier Morning vote and this one make two votes.
        assertTrue(shown, shown.contains("Evening \u2014 50\u2009% \u2713"));
        assertTrue(shown, shown.contains("Morning \u2014 50\u2009%\n"));
        JSONObject vote = server.table("poll_votes").getJSONObject(server.table("poll_votes").length() - 1);
        assertEquals(1, vote.getInt("user_id"));
        assertEquals(72, vote.getInt("answer_id"));
        // A click after voting adds no row: the table still holds only the friend's vote and this
        // one.
        answers.getChildAt(0).performClick();
        assertEquals(2, server.table("poll_votes").length());

        // Child 2 opens the results list. Its activity is built by hand from the started intent
        // and laid out at 480 by 2000 so all rows are children.
        pollView.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(FragmentWrapperActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) results.findViewById(android.R.id.content)).getChildAt(0);
        LocalApi.waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // header (question, public, author), Morning (chosen by friend 2), Evening (the user's own vote), footer
        assertEquals("Best time for the show?\nPublic poll\nBoris Lund\nMorning\n50\u2009%\n1 vote\nEvening\n50\u2009%\n1 vote\n2 people voted\n", texts(list));
        View morning = list.getChildAt(1), evening = list.getChildAt(2);
        // Only Evening, the user's own answer, has a zero-width strip and a start drawable on its
        // rate. Morning keeps a wrap-content strip, has no drawable, and stays clickable.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, morning.findViewById(R.id.poll_strip_view).getLayoutParams().width);
        assertEquals(0, evening.findViewById(R.id.poll_strip_view).getLayoutParams().width);
        assertNull(((TextView) morning.findViewById(R.id.poll_rate)).getCompoundDrawablesRelative()[0]);
        assertNotNull(((TextView) evening.findViewById(R.id.poll_rate)).getCompoundDrawablesRelative()[0]);
        assertTrue(morning.isClickable());
    }

    @Test
    public void editorOpensWithTheQuestionAndAStartTimeADayAhead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Poll poll = new Poll();
        poll.question = "Tea or coffee?";
        new PollViewerAdapter(new FrameLayout(activity)).openEditor(poll, "wall");
        // The editor started by openEditor is read through Openers.next. The form's first child
        // shows the question and its second is the time picker, set one day ahead.
        Activity editor = Openers.next(activity);
        ViewGroup form = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Tea or coffee?", ((TextView) form.getChildAt(0)).getText().toString());
        PollTimePickerView picker = (PollTimePickerView) form.getChildAt(1);
        assertEquals(TimeProvider.currentTimeMillis() / 1000 + 86400, picker.getUnixTime(), 2.0);
        // The start-date button opens a DatePickerDialog.
        picker.findViewById(R.id.btn_start_date).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
