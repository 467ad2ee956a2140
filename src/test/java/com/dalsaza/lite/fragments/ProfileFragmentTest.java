package com.dalsaza.lite.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.dalsaza.lite.R;
import com.dalsaza.lite.general.fragments.ProfileFragment1;
import com.vk.profile.ui.BaseProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void longPressThenCopyPutsTextOnClipboardAndEndsActionMode() {
        Context ctx = ApplicationProvider.getApplicationContext();
        FragmentWrapperActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BaseProfileFragment.Builder(5).createIntent(ctx)).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView name = fragment.requireView().findViewById(R.id.profile_name);
        name.setText("Ann Lee");
        name.performLongClick();
        assertNotNull(fragment.actionMode);
        assertEquals(View.VISIBLE, fragment.actionModeOverlay.getVisibility());

        new ProfileFragment1(fragment).onActionItemClicked(fragment.actionMode, new RoboMenuItem(R.id.profile_action_copy));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Ann Lee", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(ctx.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
        assertNull(fragment.actionMode);
        assertEquals(View.GONE, fragment.actionModeOverlay.getVisibility());
    }
}
