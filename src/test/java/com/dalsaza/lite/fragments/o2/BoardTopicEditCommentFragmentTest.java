package com.dalsaza.lite.fragments.o2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.general.fragments.DatabaseSearchFragmentTest;
import com.vk.newsfeed.posting.PostingFragment;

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
    public void savesTheEditedCommentAndReturnsIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new PostingFragment.Builder(BoardTopicEditCommentFragment.class).editBoardComment(10, 2, 3, "Noted.")
                        .createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        EditText input = DatabaseSearchFragmentTest.find(activity.findViewById(android.R.id.content), EditText.class);
        assertEquals("Noted.", input.getText().toString());
        input.setText("Noted, thanks.");
        DatabaseSearchFragmentTest.find(activity.findViewById(android.R.id.content), Button.class).performClick();
        LocalApi.waitFor(activity::isFinishing);

        assertEquals("Noted, thanks.", server.find("board_comments", "id", 3).getString("text"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Noted, thanks.", shadowOf(activity).getResultIntent().getStringExtra("text"));
    }
}
