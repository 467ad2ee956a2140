/*
 * Checks that an interstitial load with no ad to show calls the fail callback before loadAd
 * returns.
 */
package com.vk.webapp.helpers;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvMyTargetHelperTest {
    @Test
    public void noAdRunsTheFailCallback() {
        // The one-slot array lets the lambda record the call; it returns kotlin Unit because the
        // callback is a Kotlin function type.
        boolean[] failed = {false};
        new AdvMyTargetHelper(true, 5).setOnFailCallback(() -> {
            failed[0] = true;
            return kotlin.Unit.INSTANCE;
        }).loadAd(ApplicationProvider.getApplicationContext(), 1, 2, AdvMyTargetHelper.AdType.INTERSTITIAL);
        assertTrue(failed[0]);
    }
}
