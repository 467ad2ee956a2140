/*
 * Exercises the add-link dialogs that AL opens over a plain host activity, against a local API
 * server. Each test takes the latest shown dialog and types into its text field. Pressing Done has
 * the link checked on the server, and the test then reads the positive button's state. A link,
 * product or attached poll that passes reaches the callback, which collects it in added, and the
 * dialog closes.
 */
package com.dalsaza.lite.actionlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalsaza.lite.actionlinks.ui.list.poll.AddPoll;
import com.dalsaza.lite.actionlinks.views.holders.tip.ItemTipLayout;
import com.vk.dto.actionlinks.ActionLink;
import com.vk.dto.polls.Poll;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddLinkTest {
    /**
     * Collects every ActionLink passed to the callback; JUnit makes a new test instance for each
     * test method, so the list starts empty in each test.
     */
    private final List<ActionLink> added = new ArrayList<>();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AlertDialog screen() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the text, presses Done and waits for the server's answer; gives the add button. */
    private static Button enter(String text) throws InterruptedException {
        // Starts from the parent of the first EditText found and reads its children by position:
        // child 2 is the input, child 4 goes GONE when the check ends, and child 5 holds the
        // empty-result text.
        ViewGroup content = (ViewGroup) SelectionTest.find(screen().getWindow().getDecorView(), EditText.class).getParent();
        EditText input = (EditText) content.getChildAt(2);
        input.setText(text);
        // Sending IME_ACTION_DONE starts the server check, as pressing the keyboard's Done key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Child 4 going GONE marks the server's answer; reading the button before then could see
        // its state from before the check.
        LocalApi.waitFor(() -> content.getChildAt(4).getVisibility() == View.GONE);
        return screen().getButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static void click(Button button) {
        button.performClick();
        // Runs posted main-looper work so the click's effects, such as the callback and dismissal,
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String emptyText() {
        ViewGroup content = (ViewGroup) SelectionTest.find(screen().getWindow().getDecorView(), EditText.class).getParent();
        // Gives null unless child 5 is VISIBLE, so a hidden message reads differently from a shown
        // one.
        return content.getChildAt(5).getVisibility() == View.VISIBLE ? ((TextView) content.getChildAt(5)).getText().toString() : null;
    }

    @Test
    public void tipShowsItsHintAndCloses() {
        AL.showAddLink(SelectionTest.host(), added::add, 1, AL.SourceType.CommunityArticle, null);
        ItemTipLayout tip = SelectionTest.find(screen().getWindow().getDecorView(), ItemTipLayout.class);
        assertEquals("Paste a link and press Done to check it", ((TextView) tip.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, tip.getChildAt(2).getVisibility());
        // Child 3 of the tip is its close control, and clicking it hides the whole tip.
        tip.getChildAt(3).performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void linkIsCheckedOnTheServerBeforeItIsAdded() throws Exception {
        AL.showAddLink(SelectionTest.host(), added::add, 1, AL.SourceType.Video, null);
        // wall-10_99 is answered as unusable, so the add button stays disabled and the empty text
        // gives the reason.
        assertFalse(enter("wall-10_99").isEnabled());
        assertEquals("This link can't be an action link", emptyText());
        // A community link passes the check and enables the button. Clicking it hands one link
        // with the server's title to the callback and dismisses the dialog.
        Button add = enter("club10");
        assertTrue(add.isEnabled());
        click(add);
        assertEquals(1, added.size());
        assertEquals("Night Radio", added.get(0).title);
        assertFalse(screen().isShowing());
    }

    @Test
    public void productLinkIsAdded() throws Exception {
        // hideTip on the returned presenter's view hides the tip at once, before any input.
        AL.showAddGoods(SelectionTest.host(), added::add, 1, AL.SourceType.CommunityArticle, null).getView().hideTip();
        assertEquals(View.GONE, SelectionTest.find(screen().getWindow().getDecorView(), ItemTipLayout.class).getVisibility());
        // A full URL is accepted, and the added link's id keeps only its product-10_7 part.
        click(enter("https://example.invalid/product-10_7"));
        assertEquals("Night Radio mug", added.get(0).title);
        assertEquals("product-10_7", added.get(0).id);
    }

    @Test
    public void attachedPollIsCheckedAndCleared() throws Exception {
        AddPoll presenter = AL.showAddPoll(SelectionTest.host(), added::add, 1, null);
        Poll poll = new Poll();
        poll.ownerId = -10;
        poll.id = 3;
        // Attaching a poll needs no typed text; the button enables only after the check finishes,
        // so the test waits for it.
        presenter.attachPoll(poll);
        assertTrue(AddPoll.AddPollHelpers.hasPoll(presenter));
        Button add = screen().getButton(DialogInterface.BUTTON_POSITIVE);
        LocalApi.waitFor(add::isEnabled);
        click(add);
        assertEquals("Next episode topic?", added.get(0).title);
        // After clearPoll, hasPoll reads false again.
        AddPoll.AddPollHelpers.clearPoll(presenter);
        assertFalse(presenter.hasPoll());
    }
}
