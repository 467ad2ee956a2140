/*
 * Checks how the web-app screen answers a page's file input. The fragment is opened through its
 * intent builder in a wrapper activity, its WebView is found in the view tree, and that WebView's
 * chrome client is driven directly. Two choosers are requested in a row. The test expects the
 * first callback to be cancelled with null, and only the second to receive the picked file once
 * the activity result comes back.
 */
package com.vk.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalsaza.lite.FragmentWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VkUiFragmentTest {
    /**
     * Builds chooser parameters for a single image pick. The intent offered asks for any image
     * through ACTION_GET_CONTENT, and the other fields give no title, no file name hint and no
     * capture.
     */
    static WebChromeClient.FileChooserParams params() {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
    }

    @Test
    public void pageFileInputGetsTheChosenFileAndAnEarlierOneIsCancelled() {
        String page = VkUiFragment.getAppsBaseUrl() + "?page=upload";
        Intent intent = new VkUiFragment.AppInputDataBuilder(page).createIntent(ApplicationProvider.getApplicationContext());
        FragmentActivity activity = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup().get();
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebChromeClient client = shadowOf(web).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        // Each callback appends whatever array it is given, so a list's size counts the calls and
        // a null element marks a cancel.
        client.onShowFileChooser(web, first::add, params());
        client.onShowFileChooser(web, second::add, params());
        assertEquals(1, first.size());
        assertNull(first.get(0));

        ShadowActivity shadow = shadowOf(activity);
        // The pending request is peeked, not removed; its intent is the system chooser that wraps
        // the content intent from params.
        Intent chooser = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/1");
        // The result carries one content URI as its data, and the fragment must hand it to the
        // second callback as a one-element array.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, second.size());
        assertArrayEquals(new Uri[]{file}, second.get(0));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView met, or null when the
     * subtree holds none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
