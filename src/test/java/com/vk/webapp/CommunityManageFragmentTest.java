/*
 * Tests uploading a community cover from the management page. pickCover opens
 * CommunityManageFragment in a wrapper activity and calls the WebView chrome client's
 * onShowFileChooser, as if the page's file input had been tapped. It then answers the started
 * chooser with the given picture Uri. After the upload the fragment reloads the page, so the tests
 * wait on the reload count and then check the server's groups and uploads tables.
 */
package com.vk.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.webapp.fragments.CommunityManageFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityManageFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the group's management page and picks the picture in its file input; gives the page. */
    private WebView pickCover(int groupId, Uri picture, List<Uri[]> pageGot) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, new CommunityManageFragment.Builder(groupId, "cover", "test")
                .createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // The first fragment is cast to VkUiFragment, so the management screen must be one for
        // getWebView to be reached.
        WebView web = ((VkUiFragment) activity.getSupportFragmentManager().getFragments().get(0)).getWebView();
        // pageGot::add serves as the file callback, so every value handed back to the page's input
        // is recorded.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, pageGot::add, VkUiFragmentTest.params());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser's result arrives as RESULT_OK with the picture as the intent's data, the
        // same way a real picker answers.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        return web;
    }

    @Test
    public void aPickedPictureBecomesTheCoverAndThePageLoadsAgain() throws Exception {
        File file = File.createTempFile("cover", ".jpg");
        // Three arbitrary bytes are enough, because the flow only reads and uploads the file
        // without checking that it is an image.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        List<Uri[]> pageGot = new ArrayList<>();
        WebView web = pickCover(10, Uri.fromFile(file), pageGot);
        // Exactly one reload marks the end of a successful upload. The wait is needed because the
        // upload runs asynchronously.
        LocalApi.waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
        assertTrue(server.find("groups", "id", 10).getJSONObject("cover").getString("url").contains("cover-10_"));
        // The page's own callback is answered exactly once and with null, so the picture is not
        // passed into the page's input.
        assertEquals(1, pageGot.size());
        assertNull(pageGot.get(0));

        // A pick for group 999 ends in a toast with the generic error text instead of a reload.
        pickCover(999, Uri.fromFile(file), pageGot);
        LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureFromTheGalleryUploadsItsBytes() throws Exception {
        Uri picture = Uri.parse("content://gallery/pictures/77");
        // The bytes are served through the content resolver for this content Uri, so the upload
        // must read through the resolver rather than from a file path.
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{4, 5, 6}));
        WebView web = pickCover(10, picture, new ArrayList<>());
        LocalApi.waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
        // The first upload row's data is compared with a fixed string, which ties it to the bytes
        // registered for the gallery Uri.
        assertEquals("BAUG", server.table("uploads").getJSONObject(0).getString("data"));
        assertTrue(server.find("groups", "id", 10).getJSONObject("cover").getString("url").contains("cover-10_"));
    }
}
