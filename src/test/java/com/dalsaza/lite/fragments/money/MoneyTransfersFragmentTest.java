/*
 * Tests the money transfers list opened from the launcher's profile menu against a local API
 * server. One test clicks the Waiting button, declines transfer 7 from its row and checks that the
 * server status becomes 2. It then clicks All and expects both transfers and a footer reading "2
 * transfers". The other test sets transfer 7's server status to 1 before declining, then expects a
 * message on the lite log tag and two entries still listed. The click helper finds buttons by
 * their label.
 */
package com.dalsaza.lite.fragments.money;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransfersFragmentTest {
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
     * Clicks the first Button, in getTouchables order, whose text equals label. If none matches,
     * it throws an AssertionError carrying the label.
     */
    private static void click(View root, String label) {
        for (View v : root.getTouchables()) {
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void filtersAndDeclinesAWaitingTransfer() throws Exception {
        FragmentActivity activity = Openers.menu(Openers.launcher(), R.id.profile_menu_money);
        MoneyTransfersFragment fragment = (MoneyTransfersFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View root = fragment.getView();
        LocalApi.waitFor(() -> fragment.g0.size() == 2);

        click(root, "Waiting");
        LocalApi.waitFor(() -> fragment.g0.size() == 1);
        assertEquals(7, fragment.g0.get(0).id);
        // Forcing a layout creates child 0, whose decline button is clicked next.
        fragment.Z.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.Z.layout(0, 0, 480, 800);
        fragment.Z.getChildAt(0).findViewById(R.id.money_transfer_decline).performClick();
        LocalApi.waitFor(() -> fragment.g0.isEmpty());
        // After the decline the server row for 7 holds status 2.
        assertEquals(2, server.find("money_transfers", "id", 7).getInt("status"));

        click(root, "All");
        LocalApi.waitFor(() -> fragment.g0.size() == 2 && fragment.g0.get(0).status == 2);
        // The footer is read as the third child of the RecyclerView's parent, and the cast assumes
        // it is a TextView.
        TextView footer = (TextView) ((android.view.ViewGroup) fragment.Z.getParent()).getChildAt(2);
        assertEquals("2 transfers", footer.getText().toString());
    }

    @Test
    public void aRefusedDeclineIsLoggedAndTheListStays() throws Exception {
        FragmentActivity activity = Openers.menu(Openers.launcher(), R.id.profile_menu_money);
        MoneyTransfersFragment fragment = (MoneyTransfersFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LocalApi.waitFor(() -> fragment.g0.size() == 2);
        fragment.Z.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.Z.layout(0, 0, 480, 800);
        // The server row is changed to status 1 after the list has loaded, so the screen still
        // offers the decline. The expected log message about only a waiting transfer shows that
        // the decline is refused.
        server.find("money_transfers", "id", 7).put("status", 1);
        fragment.Z.getChildAt(0).findViewById(R.id.money_transfer_decline).performClick();
        LocalApi.waitFor(() -> ShadowLog.getLogsForTag("lite").stream().anyMatch(l -> l.msg.contains("only a waiting transfer")));
        // The refused decline leaves the count at 2.
        assertEquals(2, fragment.g0.size());
    }
}
