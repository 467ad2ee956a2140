package com.vk.webapp;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vk.api.base.ApiRequest;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.preference.Preference;
import com.vk.navigation.Navigator;
import com.vk.webapp.bridges.AndroidBridge;
import com.vk.webapp.bridges.UiFragmentAndroidBridge;
import com.vk.webapp.delegate.VkUiFragmentDelegate;
import com.vk.webapp.delegates.impl.VkUiFragmentDelegateImpl;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Collections;

/** Web-app screen: a WebView on the page given by its builder. */
public class VkUiFragment extends FragmentImpl {
    public static final String APPS_URL_PREF = "apps_url";
    /** Request code of the page's file chooser. */
    static final int REQUEST_CHOOSE_FILE = 11;

    /** Pending answers to the page's file inputs, and the camera's output files. */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> oldFilePathCallback;
    public ValueCallback<Uri[]> videoFilePathCallback;
    public ValueCallback<Uri> oldVideoFilePathCallback;
    public File cameraFile;
    public File cameraVideoFile;
    private WebView webView;
    private String pendingUrl;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AndroidBridge bridge;

    /** An event for the page: {type: name, data: data}. */
    public static JSONObject createEvent(String name, JSONObject data) {
        try {
            return new JSONObject().put("type", name).put("data", data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Base address of the web apps: the preference "apps_url", else "apps" on the API server. */
    public static String getAppsBaseUrl() {
        String url = Preference.getDefault().getString(APPS_URL_PREF, "");
        return url.isEmpty() ? System.getProperty(ApiRequest.URL_PROPERTY, "") + "apps" : url;
    }

    /** Host (and port) of the web apps' address. */
    public static String appDomain() {
        return Uri.parse(getAppsBaseUrl()).getEncodedAuthority();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebChromeClient(getWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        getBridge().attach(webView);
        webView.loadUrl(pendingUrl != null ? pendingUrl : getArguments().getString("url"));
        return webView;
    }

    /** Opens url in the page, or once the page's view is made. */
    public void loadUrl(String url) {
        pendingUrl = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /** The page's JS bridge, made once by createBridge. */
    public AndroidBridge getBridge() {
        if (bridge == null) {
            bridge = createBridge();
        }
        return bridge;
    }

    protected AndroidBridge createBridge() {
        return new UiFragmentAndroidBridge(createDelegate());
    }

    protected VkUiFragmentDelegate createDelegate() {
        return new VkUiFragmentDelegateImpl(this);
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void finishWithResult(int resultCode) {
        finishWithResult(resultCode, null);
    }

    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        getBridge().resetDelegate();
        super.onDestroy();
    }

    protected WebChromeClient getWebChromeClient() {
        return new VkWebChromeClient();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILE && filePathCallback != null) {
            filePathCallback.onReceiveValue(chosenFiles(resultCode, data));
            filePathCallback = null;
        }
    }

    /** The files picked in the chooser; null when it was cancelled. */
    private static Uri[] chosenFiles(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        if (clip == null) {
            return data.getData() != null ? new Uri[]{data.getData()} : null;
        }
        Uri[] files = new Uri[clip.getItemCount()];
        for (int i = 0; i < files.length; i++) {
            files[i] = clip.getItemAt(i).getUri();
        }
        return files;
    }

    /** Opens the system chooser for the page's file inputs. */
    public class VkWebChromeClient extends WebChromeClient {
        public VkUiFragment getFragment() {
            return VkUiFragment.this;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // an earlier input still waiting is answered as cancelled
            new FilesChosenCallback(this).invoke(Collections.emptyList());
            filePathCallback = callback;
            new StartChooserAction(this, Intent.createChooser(params.createIntent(), null)).invoke();
            return true;
        }
    }

    /** Opens a web-app screen of the given class on url. */
    public static class Builder extends Navigator {
        public Builder(String url, Class<? extends VkUiFragment> fragmentClass) {
            super(fragmentClass);
            args.putString("url", url);
        }
    }

    /** Opens a web-app screen of the given class on url. */
    public static class UrlNavigator extends Navigator {
        public UrlNavigator(String url, Class<? extends VkUiFragment> fragmentClass) {
            super(fragmentClass);
            args.putString("url", url);
        }
    }

    /** Opens the page at url. */
    public static class AppInputDataBuilder extends Navigator {
        public AppInputDataBuilder(String url) {
            super(VkUiFragment.class);
            args.putString("url", url);
        }
    }
}
