/*
 * Opens the message view with the text "Hi there" in the wrapper activity. It then clicks the
 * Button that DatabaseSearchFragmentTest.find returns from the decor view and expects the activity
 * to start finishing.
 */
package com.dalsaza.lite.fragments.messages.msg_view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.general.fragments.DatabaseSearchFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgViewFragmentTest {

    @Test
    public void headerBackClosesTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new MsgViewFragment.MsgViewNavigator("Hi there").createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // This is checked first so that the later isFinishing result can only come from the click.
        assertFalse(activity.isFinishing());
        DatabaseSearchFragmentTest.find(activity.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(activity.isFinishing());
    }
}
