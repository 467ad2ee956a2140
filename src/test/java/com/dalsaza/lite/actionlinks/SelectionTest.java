/*
 * Tests the action-link selection menu and the screens its rows open, and holds helpers that
 * AddLinkTest also uses. host builds a FragmentWrapperActivity to own the dialogs, and find
 * searches a view tree for a class. openRow shows the menu, taps a row, and checks that the menu
 * closed and a new dialog is showing. It returns that dialog's title, which depends on both the
 * source type and the row.
 */
package com.dalsaza.lite.actionlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.actionlinks.views.selection.Selection;
import com.vk.dto.actionlinks.ActionLink;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * Collects the links that the selection callback hands back.
     */
    private final List<ActionLink> added = new ArrayList<>();

    /**
     * Builds a new activity on each call, with the plain androidx Fragment class as its content,
     * which is enough to host the dialogs under test.
     */
    static Activity host() {
        Intent intent = new Intent().putExtra(FragmentWrapperActivity.EXTRA_CLASS, Fragment.class.getName());
        return Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that checks the root before its children and visits children in index
     * order, so the first match in layout order wins. Gives null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the menu and taps row [row]; gives the title of the screen that opens. */
    private String openRow(AL.SourceType type, int row) {
        Selection.Companion.showAddSelection(host(), added::add, 1, type, null);
        // Idling the main looper lets the menu dialog and its list build their row views before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView list = find(menu.getWindow().getDecorView(), RecyclerView.class);
        // The menu is expected to hold four rows for each source type these tests use, so rows 0
        // to 3 are in range.
        assertEquals(4, list.getChildCount());
        TextView item = (TextView) list.getChildAt(row);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped row must close the menu and open a separate dialog; the identity check rules
        // out reading the menu's own title.
        assertFalse(menu.isShowing());
        Dialog screen = ShadowDialog.getLatestDialog();
        assertTrue(screen != menu && screen.isShowing());
        return ((TextView) screen.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void pickedProductIsCheckedOnTheServer() throws Exception {
        // The server is started inside this test and stopped in finally, so a failed assertion
        // still stops it; eachRowOpensItsScreen runs without a server.
        ApiServer server = LocalApi.start(1);
        try {
            // For CommunityGood, row 2 opens a product picker instead of the "Link to a product"
            // screen shown for CommunityArticle.
            assertEquals("Choose a product", openRow(AL.SourceType.CommunityGood, 2));
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            find(picker.getWindow().getDecorView(), EditText.class).setText("product-10_8");
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // product-10_8 is refused with a toast, and nothing reaches the callback.
            LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("This link can't be an action link", ShadowToast.getTextOfLatestToast());
            assertTrue(added.isEmpty());
            // A second try goes through the menu again and enters product-10_7, which the server
            // accepts.
            openRow(AL.SourceType.CommunityGood, 2);
            picker = (AlertDialog) ShadowDialog.getLatestDialog();
            find(picker.getWindow().getDecorView(), EditText.class).setText("product-10_7");
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Acceptance is asynchronous, so the test waits for the callback instead of asserting
            // right after the click.
            LocalApi.waitFor(() -> !added.isEmpty());
            assertEquals("Night Radio mug", added.get(0).title);
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachRowOpensItsScreen() {
        assertEquals("Link to a page", openRow(AL.SourceType.CommunityArticle, 0));
        assertEquals("Link to a post", openRow(AL.SourceType.CommunityArticle, 1));
        assertEquals("Link to a product", openRow(AL.SourceType.CommunityArticle, 2));
        assertEquals("Choose a product", openRow(AL.SourceType.CommunityGood, 2));
        assertEquals("Link to a poll", openRow(AL.SourceType.Video, 3));
    }
}
