/*
 * Checks that ProfileContentBoundsController clips a RecyclerPaginatedView to the band between its
 * top and bottom insets once the view has a size. It also sets the inner list's bottom padding and
 * removes the clip again when both insets are zero.
 */
package com.vk.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.vk.lists.RecyclerPaginatedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileContentBoundsControllerTest {

    @Test
    public void clipsToInsetsAndPadsTheListBottom() {
        RecyclerPaginatedView list = new RecyclerPaginatedView(ApplicationProvider.getApplicationContext());
        ProfileContentBoundsController controller = new ProfileContentBoundsController(list);
        controller.setTopInset(50);
        // With no size yet, setting a top inset alone produces no clip.
        assertNull(list.getClipBounds());

        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // The main looper is idled so work posted after measuring runs before the insets change.
        shadowOf(Looper.getMainLooper()).idle();
        controller.setPaddingBottom(30);
        controller.setBottomInset(100);
        // Worked bounds: top inset 50, width 400, and bottom 1000 minus the bottom inset of 100
        // gives 900.
        assertEquals(new Rect(0, 50, 400, 900), list.getClipBounds());
        // The padding goes to the inner RecyclerView, not to the paginated wrapper.
        assertEquals(30, list.getRecyclerView().getPaddingBottom());

        controller.setTopInset(0);
        controller.setBottomInset(0);
        // When both insets are zero, the clip is cleared rather than set to the full size.
        assertNull(list.getClipBounds());
    }
}
