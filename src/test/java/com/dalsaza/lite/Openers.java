package com.dalsaza.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.vk.profile.ui.BaseProfileFragment;
import com.vk.search.fragment.AppsSearchFragment;

import localapi.LocalApi;

import org.robolectric.Robolectric;

/** Test helper: opens a screen the way a user does, by tapping its opener. */
public final class Openers {
    private Openers() {
    }

    /** Builds and shows the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (A) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the button once it shows on the screen, and shows the screen it opens. */
    public static <A extends Activity> A tap(Activity on, int buttonId) throws Exception {
        View button = on.findViewById(buttonId);
        LocalApi.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        return next(on);
    }

    /** Picks the item of the screen's options menu, and shows the screen it opens. */
    public static <A extends Activity> A menu(Activity on, int itemId) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(on).getOptionsMenu().performIdentifierAction(itemId, 0));
        return next(on);
    }

    /** The games screen (the services menu's Games). */
    public static FragmentWrapperActivity games() {
        return Robolectric.buildActivity(FragmentWrapperActivity.class,
                new AppsSearchFragment.Builder().setIsGame(true).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
    }

    /** The launcher's screen: the signed-in user's profile. */
    public static FragmentWrapperActivity launcher() {
        return Robolectric.buildActivity(FragmentWrapperActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** A profile page: a user's, or a community's (ownerId is minus its id). */
    public static FragmentWrapperActivity community(int ownerId) {
        return Robolectric.buildActivity(FragmentWrapperActivity.class,
                new BaseProfileFragment.Builder(ownerId).createIntent(ApplicationProvider.getApplicationContext())).setup().get();
    }
}
