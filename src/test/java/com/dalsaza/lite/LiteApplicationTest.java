package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.vk.stat.Stat;
import com.vk.toggle.FeatureManager;
import com.vk.toggle.Features;
import com.vk.utils.g.ServerClock;
import com.vk.webapp.SuperappCore;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiteApplicationTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInStartSyncsTogglesStatAndServerClock() throws Exception {
        LiteApplication app = ApplicationProvider.getApplicationContext();
        FeatureManager.INSTANCE.reset(); // a new process: nothing synced yet
        app.onCreate();
        LocalApi.waitFor(() -> Stat.INSTANCE.getEventFilter() != null && !Stat.INSTANCE.getEventFilter().getEventNames().isEmpty());
        assertTrue(Stat.INSTANCE.getEventFilter().isEnabled());
        assertEquals(Arrays.asList("screen_open", "app_launch"), Stat.INSTANCE.getEventFilter().getEventNames());
        assertEquals(2L, Stat.INSTANCE.getEventFilter().getUserId());
        assertTrue(FeatureManager.isToggleEnabled(Features.Type.FEATURE_INTERNAL_STORAGE_LOGS));
        assertEquals(BuildInfo.APP_ID, Stat.INSTANCE.getBuilder().getAppId());
        assertTrue(SuperappCore.INSTANCE.getSettings().getCacheDir().getPath().endsWith(".cache"));
        LocalApi.waitFor(() -> Math.abs(ServerClock.getServerTimeMillis() - System.currentTimeMillis() - 600_000) < 5_000);
    }
}
