/*
 * Tests the shared user-list screen through a small subclass that supplies two fixed users instead
 * of loading them. The fragment is launched in the wrapper activity with a title argument and laid
 * out at 480 by 800. The main looper is then idled so that the rows bind. The test checks that the
 * title reaches the activity and that the second row shows the second user's name. It also checks
 * that tapping that row starts a profile screen carrying the user's uid.
 */
package com.dalsaza.lite.general.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.dto.user.UserProfile;
import com.vk.navigation.Navigator;
import com.vk.navigation.NavigatorKeys;
import com.vk.profile.ui.BaseProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AbsUserListFragmentTest {

    /**
     * Must be public and static so that the wrapper activity can instantiate it from its class
     * name.
     */
    public static class Members extends AbsUserListFragment {
        /**
         * Overrides h and ignores offset and count, so every call hands the same two profiles, uid
         * 1 and uid 2, to x.
         */
        @Override
        protected void h(int offset, int count) {
            UserProfile anna = new UserProfile();
            anna.uid = 1;
            anna.fullName = "Anna Berg";
            UserProfile boris = new UserProfile();
            boris.uid = 2;
            boris.fullName = "Boris Lund";
            x(Arrays.asList(anna, boris));
        }
    }

    @Test
    public void showsUsersAndOpensTheTappedProfile() {
        Navigator navigator = new Navigator(Members.class);
        navigator.args.putString("title", "Members");
        Intent intent = navigator.createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        Members fragment = (Members) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.Z.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.Z.layout(0, 0, 480, 800);
        // Idling runs the posted work so that both rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Members", activity.getTitle().toString());
        View boris = fragment.Z.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Boris Lund", ((TextView) boris.findViewById(R.id.title)).getText().toString());
        boris.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileFragment.class.getName(), opened.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        // The bundle carries uid 2, which matches the row for Boris at adapter position 1.
        assertEquals(2, opened.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getInt(BaseProfileFragment.UID));
    }
}
