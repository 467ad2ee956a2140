/*
 * Checks that app start publishes a dynamic shortcut with ShortcutManagerWrapper.SHORTCUT_ID that
 * opens FragmentWrapperActivity.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.test.core.app.ApplicationProvider;

import localapi.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerWrapperTest {
    @Test
    public void appStartPublishesTheShortcut() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        // The shortcut may not be published yet when the test begins, so the test polls the list.
        // LocalApi.waitFor serves only as a wait helper here; no server is started.
        LocalApi.waitFor(() -> !manager.getDynamicShortcuts().isEmpty());
        ShortcutInfo shortcut = manager.getDynamicShortcuts().get(0);
        assertEquals(ShortcutManagerWrapper.SHORTCUT_ID, shortcut.getId());
        assertEquals(FragmentWrapperActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
    }
}
