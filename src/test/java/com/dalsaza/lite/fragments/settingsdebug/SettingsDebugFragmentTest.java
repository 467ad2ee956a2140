/*
 * Exercises the debug settings screen, opened from the launcher's profile menu, with a local API
 * server running. setUp keeps a reference to the fragment so that preferences can be clicked
 * directly through their click listeners instead of through the view list. The single test runs a
 * raw API call from a dialog and expects the answer in a toast. It then sets the API address
 * preference by choosing a filtered suggestion. Finally it checks that the crash preference
 * throws.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.dalsaza.lite.Openers;
import com.dalsaza.lite.R;
import com.dalsaza.lite.general.fragments.DatabaseSearchFragmentTest;
import com.vk.api.base.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class SettingsDebugFragmentTest {
    private ApiServer server;
    private SettingsDebugFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        FragmentActivity activity = Openers.menu(Openers.launcher(), R.id.profile_menu_debug);
        fragment = (SettingsDebugFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks up a preference by key and invokes its click listener by hand. A missing key or an
     * absent listener ends in a NullPointerException here.
     */
    private void click(String key) {
        Preference p = fragment.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    @Test
    public void rawCallToastsTheAnswerAndTheAddressIsPickedFromSuggestions() throws Exception {
        click("raw_call");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's text field is found by its type, and the method name with its query string
        // is the whole input. The toast is then awaited until it contains a topic title from the
        // server's answer.
        DatabaseSearchFragmentTest.find(dialog.getWindow().getDecorView(), EditText.class).setText("board.getTopics?group_id=10");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalApi.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Requests"));

        click(ApiRequest.URL_PREF);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        AutoCompleteTextView input = DatabaseSearchFragmentTest.find(dialog.getWindow().getDecorView(), AutoCompleteTextView.class);
        // Suggestions are filtered asynchronously. Typing "10.0" and then "local" each narrow the
        // adapter to a single entry, and the test waits for each result before going on.
        input.setText("10.0");
        LocalApi.waitFor(() -> input.getAdapter().getCount() == 1);
        input.setText("local");
        LocalApi.waitFor(() -> input.getAdapter().getCount() == 1 && "http://localhost:8080/".equals(input.getAdapter().getItem(0)));
        // The chosen suggestion is copied into the field before the positive button saves it. The
        // main looper is then idled so that the preference summary is updated before it is
        // compared with the field's text.
        input.setText((String) input.getAdapter().getItem(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(input.getText().toString(), fragment.findPreference(ApiRequest.URL_PREF).getSummary().toString());

        // The crash preference's listener is expected to throw IllegalStateException straight out
        // of click.
        assertThrows(IllegalStateException.class, () -> click("crash"));
    }
}
