package com.vk.webapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;
import com.vk.dto.common.data.ApiApplication;
import com.vk.navigation.NavigatorKeys;
import com.vk.webapp.VkUiConnectFragment;
import com.vk.webapp.VkUiFragment;
import com.vk.webapp.fragments.VkHtmlGameFragment;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsHelperTest {
    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        activity = Robolectric.buildActivity(FragmentWrapperActivity.class, new VkUiFragment.AppInputDataBuilder("about:blank")
                .createIntent(ApplicationProvider.getApplicationContext())).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next() throws Exception {
        LocalApi.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appsOpenOnTheirEmbeddedPage() throws Exception {
        ApiApplication quiz = new ApiApplication(false);
        quiz.id = 7001;
        quiz.isMiniApp = true;
        AppsHelper.openApp(activity, quiz);
        Intent app = next();
        assertEquals(VkUiConnectFragment.class.getName(), app.getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));
        assertTrue(app.getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url").startsWith(server.url() + "apps/app7001?ref="));

        ApiApplication game = new ApiApplication(false);
        game.id = 503;
        game.isHtmlGame = true;
        AppsHelper.openApp(activity, game);
        assertEquals(VkHtmlGameFragment.class.getName(), next().getStringExtra(FragmentWrapperActivity.EXTRA_CLASS));

        AppsHelper.openServiceApp(activity, 7003, null, "menu", "");
        assertTrue(next().getBundleExtra(NavigatorKeys.EXTRA_BUNDLE).getString("url").startsWith(server.url() + "apps/app7003?ref=menu"));
    }
}
