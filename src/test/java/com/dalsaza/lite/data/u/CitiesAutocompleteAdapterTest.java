/*
 * Tests CitiesAutocompleteAdapter against a local ApiServer with the account preferences cleared.
 * Once a country is set, the adapter lists an "Other" entry before that country's cities.
 * Filtering by typed text replaces the list, highlights the matched prefix in the city name and
 * shows the region line under it.
 */
package com.dalsaza.lite.data.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.R;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.core.preference.Preference;
import com.vk.dto.common.City;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitiesAutocompleteAdapterTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        // Clears the account preferences so that no uid or token left by another test is used.
        Preference.getPrefs(VKAccountManager.PREFS).edit().clear().commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times. Each round advances the main looper by 100 ms of simulated time, then
     * sleeps 10 ms of real time so that work on other threads can post its results. If the
     * condition never holds, the test fails.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static String name(CitiesAutocompleteAdapter a, int i) {
        return ((City) a.getItem(i)).name;
    }

    @Test
    public void signedOutSearchListsTheCountrysCitiesAfterThePlaceholder() throws Exception {
        CitiesAutocompleteAdapter adapter = new CitiesAutocompleteAdapter(false);
        adapter.setHasCurrentCity(true);
        adapter.setCountryId(1);
        // Three entries: "Other" and two cities of country 1.
        await(() -> adapter.getCount() == 3);
        assertEquals("Other", name(adapter, 0));
        assertEquals("Moscow", name(adapter, 1));

        adapter.getFilter().filter("MOS");
        // Waits until the filtered list, which is also three entries long, has "Moskovsky" at
        // position 2.
        await(() -> adapter.getCount() == 3 && name(adapter, 2).equals("Moskovsky"));
        View row = adapter.getView(2, null, new FrameLayout(ApplicationProvider.getApplicationContext()));
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.city_name)).getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The query "MOS" is upper case but the highlight still covers the first 3 characters of
        // "Moskovsky", so the match ignores case and spans the typed length.
        assertEquals(3, text.getSpanEnd(span));
        assertEquals("Leninsky district, Moscow region", ((TextView) row.findViewById(R.id.city_country)).getText().toString());
    }
}
