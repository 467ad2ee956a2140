/*
 * Checks how AnimationPaginatedView switches between its progress, list and error states. A new
 * view shows progress, and its recycler is a UsableRecyclerView whose change animations are off.
 * showList hides progress and error and shows the recycler's container; showError then shows the
 * error view.
 */
package com.vk.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.grishka.appkit.views.UsableRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class AnimationPaginatedViewTest {
    @Test
    public void showsOneStateAndHidesProgressDirectly() {
        // The view is built in code with no attribute set and a zero default style.
        AnimationPaginatedView view = new AnimationPaginatedView(RuntimeEnvironment.getApplication(), null, 0);
        assertTrue(view.getRecyclerView() instanceof UsableRecyclerView);
        assertFalse(((SimpleItemAnimator) view.getRecyclerView().getItemAnimator()).getSupportsChangeAnimations());
        assertEquals(View.VISIBLE, view.getProgressView().getVisibility());
        view.showList();
        // Progress is already gone immediately after showList, without idling the looper, so the
        // switch is not animated.
        assertEquals(View.GONE, view.getProgressView().getVisibility());
        assertEquals(View.GONE, view.getErrorView().getVisibility());
        // Visibility is set on the recycler's parent container, not on the recycler itself.
        assertEquals(View.VISIBLE, ((View) view.getRecyclerView().getParent()).getVisibility());
        view.showError();
        assertEquals(View.VISIBLE, view.getErrorView().getVisibility());
    }
}
