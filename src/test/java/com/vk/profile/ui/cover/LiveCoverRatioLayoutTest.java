/*
 * Measures the cover layout at an exact width with unconstrained height and checks that its height
 * is the width times 1.25, capped at the screen's pixel height.
 */
package com.vk.profile.ui.cover;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveCoverRatioLayoutTest {

    /**
     * The UNSPECIFIED height spec leaves the layout's own ratio rule alone to decide the height.
     */
    private static int measuredHeight(LiveCoverRatioLayout layout, int width) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    @Test
    public void heightIsAQuarterMoreThanWidthUpToTheScreenHeight() {
        Context ctx = ApplicationProvider.getApplicationContext();
        LiveCoverRatioLayout layout = new LiveCoverRatioLayout(ctx);
        // 200 × 1.25 = 250.
        assertEquals(250, measuredHeight(layout, 200));
        int screen = ctx.getResources().getDisplayMetrics().heightPixels;
        // A width equal to the screen height would give 1.25 times the screen, so the result is
        // capped at the screen height.
        assertEquals(screen, measuredHeight(layout, screen));
    }
}
