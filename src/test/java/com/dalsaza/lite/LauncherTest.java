/*
 * Checks how the app starts: the launcher entry is a single FragmentWrapperActivity that shows
 * ProfileFragment as its content. It also checks that the screen Openers.community(2) opens has no
 * profile search menu item.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.fragments.ProfileFragment;
import com.vk.core.util.AppContextHolder;
import com.vk.profile.ui.BaseProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localapi.ApiServer;
import localapi.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheSignedInUsersProfileInTheHost() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The test application must be LiteApplication and must be the context AppContextHolder
        // hands out.
        assertTrue(context instanceof LiteApplication);
        assertEquals(context, AppContextHolder.context);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one activity in this package may answer the launcher intent.
        assertEquals(1, found.size());
        Class<?> activityClass = Class.forName(found.get(0).activityInfo.name);

        // The class is read from the manifest, so it must be a FragmentWrapperActivity subclass,
        // or asSubclass throws ClassCastException.
        FragmentWrapperActivity activity = (FragmentWrapperActivity) Robolectric.buildActivity(activityClass.asSubclass(FragmentWrapperActivity.class),
                launcher).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ProfileFragment);
    }

    @Test
    public void anotherUsersProfileHasNoScreensMenu() throws Exception {
        ApiServer server = LocalApi.start(1);
        FragmentActivity other = Openers.community(2);
        // Runs pending main-thread work so the options menu is built before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(other).getOptionsMenu().findItem(R.id.profile_menu_search));
        server.stop();
    }
}
