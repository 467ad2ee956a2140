/*
 * Checks the transfer-link screen, opened through its navigator with the argument true. With the
 * server running, the screen hides the action bar and shows an anonymous link, a public link and a
 * QR image. Copying puts the anonymous link on the clipboard with a toast, and saving the QR code
 * ends in a Saved toast. With the server stopped before opening, the view at index 2 of the
 * fragment's root becomes visible while the one at index 1 is gone.
 */
package com.dalsaza.lite.fragments.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferLinkFragmentTest {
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
    public void showsLinksCopiesAndSavesTheQrCode() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new MoneyTransferLinkFragment.MoneyTransferLinkNavigator(true).createIntent(context);
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        assertFalse(((AppCompatActivity) activity).getSupportActionBar().isShowing());
        TextView anon = activity.findViewById(R.id.anon_link_view);
        View qr = activity.findViewById(R.id.money_transfer_qr_container);
        // Both the anonymous link text and the QR container appear only after loading, so the test
        // waits for both before checking anything else.
        LocalApi.waitFor(() -> anon.getText().length() > 0 && qr.getVisibility() == View.VISIBLE);
        assertEquals("My link for transfers", activity.getTitle().toString());
        // The public link is expected to be the server base followed by pay/id1.
        assertEquals(server.url() + "pay/id1", ((TextView) activity.findViewById(R.id.public_link_view)).getText().toString());
        // The QR image must be a BitmapDrawable or this cast throws; its bitmap is expected to be
        // 1024 pixels wide.
        assertEquals(1024, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.money_transfer_qr)).getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.anon_link_copy_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must match the displayed anonymous link exactly.
        assertEquals(anon.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.money_transfer_qr_save).performClick();
        // Saving completes later, so the test waits for the toast text instead of asserting it at
        // once.
        LocalApi.waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadShowsTheErrorInsteadOfTheProgress() throws Exception {
        // Stopping the server before the screen opens makes its load fail.
        server.stop();
        Intent intent = new MoneyTransferLinkFragment.MoneyTransferLinkNavigator(true).createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        LocalApi.waitFor(() -> root.getChildAt(2).getVisibility() == View.VISIBLE);
        // The two views are read by their position in the root. Once index 2 is visible, index 1
        // must be GONE.
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
    }
}
