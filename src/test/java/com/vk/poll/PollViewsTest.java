/*
 * Builds poll result rows, the poll end-time picker and the photo-poll drawable directly against a
 * Robolectric activity, checking the text, click handling and numbers each produces. The result
 * holders are bound by hand with a Poll and PollExtra assembled in the test.
 */
package com.vk.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.vk.core.network.TimeProvider;
import com.vk.dto.common.ImageSize;
import com.vk.dto.polls.PhotoPoll;
import com.vk.dto.polls.Poll;
import com.vk.dto.polls.PollExtra;
import com.vk.poll.adapters.PollResultAnswerHolder;
import com.vk.poll.adapters.PollResultFooterHolder;
import com.vk.poll.adapters.PollResultHeaderHolder;
import com.vk.poll.views.PollResultRateDrawable;
import com.vk.poll.views.PollTimePickerView;
import com.vk.polls.ui.views.PhotoPollDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PollViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    @Test
    public void resultRowsShowVotesRatesAndAuthor() {
        PollResultFooterHolder footer = new PollResultFooterHolder(parent);
        // The footer switches from a no-votes message at 0 to a count of voters at 3.
        footer.bind(0);
        assertEquals("No votes yet", ((TextView) footer.itemView).getText().toString());
        footer.bind(3);
        assertEquals("3 people voted", ((TextView) footer.itemView).getText().toString());

        Poll poll = new Poll();
        poll.question = "Tea or coffee?";
        poll.owner = new Poll.Owner(7, "Ann");
        PollResultHeaderHolder header = new PollResultHeaderHolder(parent);
        header.bind(poll);
        assertEquals("Public poll", ((TextView) header.itemView.findViewById(R.id.poll_result_subtitle)).getText().toString());
        // Tapping the author name starts a FragmentWrapperActivity.
        header.itemView.findViewById(R.id.poll_result_author_name).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentWrapperActivity.class.getName(), profile.getComponent().getClassName());

        List<PollExtra.Answer> clicked = new ArrayList<>();
        // A Kotlin function type called from Java must return Unit, hence Unit.INSTANCE.
        PollResultAnswerHolder answer = new PollResultAnswerHolder(parent, a -> {
            clicked.add(a);
            return kotlin.Unit.INSTANCE;
        });
        PollExtra extra = new PollExtra();
        // Answer 1 is marked as voted, and only owner 10 has a photo, although the answer lists
        // voters 10 and 11.
        extra.votedAnswers = Collections.singletonList(1);
        extra.owners = new HashMap<>();
        extra.owners.put(10, new PollExtra.Owner("a.jpg"));
        PollExtra.Answer tea = new PollExtra.Answer(1, "Tea", 2, 42.5f, Arrays.asList(10, 11));
        answer.bind(tea, extra, poll);
        // The 42.5 rate is shown rounded to 43 with a thin space before the percent sign. The bar
        // drawable's level is 42.5 times 100, the rate placed on Drawable's 0 to 10000 level
        // scale.
        assertEquals("43\u2009%", ((TextView) answer.itemView.findViewById(R.id.poll_rate)).getText().toString());
        assertEquals("2 votes", ((TextView) answer.itemView.findViewById(R.id.poll_votes_count)).getText().toString());
        assertEquals(4250, ((PollResultRateDrawable) answer.itemView.findViewById(R.id.poll_visual_result).getBackground()).getLevel());
        answer.itemView.performClick();
        assertEquals(Collections.singletonList(tea), clicked);
        // Once the poll is anonymous, rebinding the same answer leaves the row not clickable.
        poll.isAnonymous = true;
        answer.bind(tea, extra, poll);
        assertFalse(answer.itemView.isClickable());
    }

    @Test
    public void timePickerStartsADayAheadAndKeepsTheWindow() {
        PollTimePickerView picker = new PollTimePickerView(activity);
        long now = TimeProvider.currentTimeMillis() / 1000;
        // getUnixTime is in seconds and each check allows 2 seconds of drift. The picker starts
        // one day (86400 s) ahead, accepts three days, clamps sixty days to thirty, and
        // resetTimeChooser moves it to 300 s from now.
        assertEquals(now + 86400, picker.getUnixTime(), 2.0);
        picker.setUnitTime(now + 3 * 86400);
        assertEquals(now + 3 * 86400, picker.getUnixTime(), 2.0);
        picker.setUnitTime(now + 60 * 86400);
        assertEquals(now + 30 * 86400, picker.getUnixTime(), 2.0);
        picker.resetTimeChooser();
        assertEquals(now + 300, picker.getUnixTime(), 2.0);
    }

    @Test
    public void photoPollPicksTheClosestRatioThatIsBigEnough() {
        ImageSize small = new ImageSize("s", 100, 100);
        ImageSize square = new ImageSize("q", 800, 800);
        ImageSize wide = new ImageSize("w", 1200, 600);
        PhotoPoll photo = new PhotoPoll(Arrays.asList(small, square, wide));
        // A 400 by 200 request matches the 2:1 wide size and 300 by 300 the square one. No size
        // reaches 2000 by 2000, and in that case the test expects small, not the larger square.
        assertSame(wide, PhotoPollDrawable.Companion.findBestImageSize(photo, 400, 200));
        assertSame(square, PhotoPollDrawable.Companion.findBestImageSize(photo, 300, 300));
        assertSame(small, PhotoPollDrawable.Companion.findBestImageSize(photo, 2000, 2000));
        // Draws a 40 by 20 bitmap into 20 by 10 bounds; the test passes if drawing completes
        // without an exception.
        PhotoPollDrawable d = new PhotoPollDrawable(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 0xff000000, 20, 10, 4);
        d.setBounds(0, 0, 20, 10);
        d.draw(new Canvas(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
    }
}
