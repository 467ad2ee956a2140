package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommunityManagePresenterTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coverUploadReportsProgressThenTheSavedCoverAndAFailureAsError() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        CommunityManagePresenter presenter = new CommunityManagePresenter(new CommunityManagePresenter.View2() {
            public void onProgress(float progress) { seen.add("progress " + progress); }
            public void onError() { seen.add("error"); }
            public void onCancel() { seen.add("cancel"); }
            public void onComplete(CoverUploadEventBus.SuccessEvent event) { seen.add("cover " + event.getData().optString("type")); }
        });
        presenter.subscribeToEvents();
        File file = File.createTempFile("cover", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        presenter.setGroupId(10);
        presenter.uploadCover(Uri.fromFile(file), false);
        LocalApi.waitFor(() -> seen.size() == 2);
        assertEquals(List.of("progress 0.0", "cover photo"), seen);
        assertTrue(server.find("groups", "id", 10).getJSONObject("cover").getString("url").contains("cover-10_"));

        seen.clear();
        presenter.setGroupId(999);
        presenter.uploadCover(Uri.fromFile(file), true);
        LocalApi.waitFor(() -> seen.size() == 2);
        assertEquals(List.of("progress 0.0", "error"), seen);
        presenter.dispose();
    }
}
