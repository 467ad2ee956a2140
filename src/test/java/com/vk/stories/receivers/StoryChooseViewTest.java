/*
 * Drives the chooser view on its own through a stub presenter that counts send clicks and
 * otherwise does nothing. The test checks the toolbar title taken from the presenter's string
 * resource and the row count for given receivers and author. It also checks the counter text, the
 * reply note built from the story owner, and that the send button reaches the presenter.
 */
package com.vk.stories.receivers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalsaza.lite.R;
import com.vk.dto.group.Group;
import com.vk.dto.stories.model.StoryOwner;
import com.vk.dto.user.UserProfile;
import com.vk.stories.a1.AuthorItem;
import com.vk.stories.receivers.presenters.IStoryChoosePresenter;
import com.vk.stories.receivers.views.StoryChooseView;
import com.vk.stories.targets.StoryReceiverTarget;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryChooseViewTest {
    /**
     * Number of onSendClick calls the stub presenter has received.
     */
    private int sends;

    @Test
    public void showsReceiversAndPassesClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view uses the AppCompat Toolbar, which needs an AppCompat theme, so the activity is
        // wrapped in one.
        StoryChooseView view = new StoryChooseView(new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light));
        view.attachPresenter(new IStoryChoosePresenter() {
            // The stub reports the current user as the selected author and "Send" as the title
            // resource.
            public AuthorItem getSelectedAuthor() { return AuthorItem.Factory.fromCurrentUser(true); }
            public int getTitleRes() { return R.string.story_send; }
            public void onShareCheckboxClick() { }
            public void onSendClick() { sends++; }
            public void onSearchOpened() { }
            public void onSearchClosed() { }
            public void onSearchClick() { }
            public void onBackClick() { }
        });
        assertEquals("Send", ((Toolbar) view.findViewById(R.id.toolbar)).getTitle().toString());

        Group group = new Group();
        group.id = 10;
        // One receiver and one group with id 10 are shown, with that group as the selected author;
        // together they produce three rows in the list.
        view.setReceiverItems(new StoryReceiverTarget(0, Arrays.asList("Boris"), Arrays.asList(group)),
                AuthorItem.Factory.fromGroup(group, true), false, true);
        assertEquals(3, view.getRecycler().getRecyclerView().getAdapter().getItemCount());

        // The counter shows the number passed in, here "2".
        view.setSendCount(2);
        assertEquals("2", ((TextView) view.findViewById(R.id.tv_counter)).getText().toString());
        UserProfile boris = new UserProfile();
        boris.uid = 2;
        boris.firstName = "Boris";
        // Owner info for a user named Boris produces the "Reply to Boris" subtitle in the own
        // block.
        view.setOwnerInfo(true, new StoryOwner(boris));
        assertEquals("Reply to Boris", ((TextView) view.getMyBlockView().findViewById(R.id.choose_receiver_note_subtitle)).getText().toString());
        // The send button calls the presenter exactly once per click.
        view.findViewById(R.id.fl_send).performClick();
        assertEquals(1, sends);
        assertEquals(View.VISIBLE, view.getMyBlockView().findViewById(R.id.choose_receiver_check_container).getVisibility());
    }
}
