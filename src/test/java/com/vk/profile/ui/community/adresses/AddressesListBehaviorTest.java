/*
 * Checks AddressesListBehavior on a sheet limited to tops between 100 and 500. The sheet is laid
 * out at maxTop in state -1. An upward nested pre-scroll moves it and stops at minTop, consuming
 * only the distance travelled. Releasing after a downward drag animates the sheet back to maxTop.
 */
package com.vk.profile.ui.community.adresses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddressesListBehaviorTest {
    @Test
    public void scrollStopsAtMinTopAndReleaseSnapsInScrollDirection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View sheet = new View(activity);
        AddressesListBehavior<View> behavior = new AddressesListBehavior<>();
        behavior.minTop = 100;
        behavior.maxTop = 500;
        // The state is set without animation before the view is added, so the first layout places
        // the sheet straight at 500.
        behavior.setStateWithAnimation(-1, false);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(-1, -1);
        lp.setBehavior(behavior);
        parent.addView(sheet, lp);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, sheet.getTop());

        int[] consumed = new int[2];
        // Axis value 2 is the vertical scroll axis, and the trailing 0 is a touch scroll.
        behavior.onStartNestedScroll(parent, sheet, sheet, sheet, 2, 0);
        // Worked clamp: dy is 450, but only 500 - 100 = 400 can be travelled, so the top stops at
        // 100, consumed[1] is 400 and the state becomes -2.
        behavior.onNestedPreScroll(parent, sheet, sheet, 0, 450, consumed, 0);
        assertEquals(100, sheet.getTop());
        assertEquals(400, consumed[1]);
        assertEquals(-2, behavior.getState());

        behavior.onStartNestedScroll(parent, sheet, sheet, sheet, 2, 0);
        // The same consumed array is reused; a dy of -30 moves the top from 100 down to 130.
        behavior.onNestedPreScroll(parent, sheet, sheet, 0, -30, consumed, 0);
        assertEquals(130, sheet.getTop());
        behavior.onStopNestedScroll(parent, sheet, sheet, 0);
        // Releasing after a downward move snaps toward maxTop, and two seconds of looper time let
        // the animation finish in state -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(500, sheet.getTop());
        assertEquals(-1, behavior.getState());
    }
}
