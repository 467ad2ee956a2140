/*
 * Checks what LiteApplication.onCreate sets up when a user is signed in, against a local API
 * server started with 2, which reappears as the user ID in the stat filter and the log header. The
 * tests reset process-wide state first so that onCreate runs as in a new process. They then poll
 * with LocalApi.waitFor until the background sync and log writing finish.
 */
package com.dalsaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.attachments.PendingDocumentAttachment;
import com.vk.api.base.Document;
import com.vk.bridges.SharingBridge;

import com.vk.log.L;
import com.vk.stat.Stat;
import com.vk.toggle.FeatureManager;
import com.vk.toggle.Features;
import com.vk.utils.AppUtils;
import com.vk.utils.g.ServerClock;
import com.vk.webapp.SuperappCore;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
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
        // The stat filter arrives in the background, so the test waits until it has event names.
        LocalApi.waitFor(() -> Stat.INSTANCE.getEventFilter() != null && !Stat.INSTANCE.getEventFilter().getEventNames().isEmpty());
        assertTrue(Stat.INSTANCE.getEventFilter().isEnabled());
        assertEquals(Arrays.asList("screen_open", "app_launch"), Stat.INSTANCE.getEventFilter().getEventNames());
        // The same user ID the server was started with.
        assertEquals(2L, Stat.INSTANCE.getEventFilter().getUserId());
        assertTrue(FeatureManager.isToggleEnabled(Features.Type.FEATURE_INTERNAL_STORAGE_LOGS));
        assertEquals(BuildInfo.APP_ID, Stat.INSTANCE.getBuilder().getAppId());
        assertTrue(SuperappCore.INSTANCE.getSettings().getCacheDir().getPath().endsWith(".cache"));
        // The server clock must end up 600,000 ms ahead of local time, within 5,000 ms: a
        // difference of 603,000 passes, and 606,000 fails.
        LocalApi.waitFor(() -> Math.abs(ServerClock.getServerTimeMillis() - System.currentTimeMillis() - 600_000) < 5_000);
    }

    @Test
    public void theLogFileGetsTheLinesOfTheEnabledLevels() throws Exception {
        // L.initialized is static, hence the null receiver; clearing it lets onCreate set up
        // logging again.
        Field initialized = L.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false); // a new process: no logger yet
        LiteApplication app = ApplicationProvider.getApplicationContext();
        app.onCreate();
        L.d("a detail");
        L.e("the server is away");
        // lite.log sits in the directory that holds the log archive.
        File log = new File(new File(AppUtils.INSTANCE.getArchivePath()).getParentFile(), "lite.log");
        LocalApi.waitFor(() -> read(log).contains("ERROR the server is away"));
        assertTrue(read(log).startsWith("UID_USER: 2\n"));
        // The error line is written and the debug one is not, so the debug level is off.
        assertFalse(read(log).contains("a detail"));
    }

    @Test
    public void aSharedLogArchiveGoesToOtherAppsThroughTheFileProvider() throws Exception {
        LiteApplication app = ApplicationProvider.getApplicationContext();
        File zip = new File(app.getExternalFilesDir(null), "logs/logs.zip");
        zip.getParentFile().mkdirs();
        // A one-byte file is enough, since only the shared URI is checked.
        Files.write(zip.toPath(), new byte[]{1});
        Document document = new Document();
        document.localPath = zip.getPath();
        document.extension = "zip";
        SharingBridge.getInstance().share(app, new PendingDocumentAttachment(document));
        // The started activity is a chooser, with the actual send intent in its EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file goes out as a content URI with a read grant, not as a raw path.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Answers "" when the file cannot be read yet, so the polling lambdas keep waiting instead of
     * throwing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return "";
        }
    }
}
