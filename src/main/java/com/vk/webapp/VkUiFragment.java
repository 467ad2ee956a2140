package com.vk.webapp;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.vk.api.base.ApiRequest;
import com.dalsaza.lite.R;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.preference.Preference;
import com.vk.navigation.Navigator;
import com.vk.webapp.bridges.AndroidBridge;
import com.vk.webapp.bridges.UiFragmentAndroidBridge;
import com.vk.webapp.delegate.VkUiFragmentDelegate;
import com.vk.webapp.delegates.impl.VkUiFragmentDelegateImpl;
import com.vk.webapp.helpers.AppForegroundNotifier;
import com.vk.webapp.loaders.ILoader;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Collections;

/** Web-app screen: a WebView on the page given by its builder. */
public class VkUiFragment extends FragmentImpl {
    public static final String APPS_URL_PREF = "apps_url";
    /** Argument: the page to open. */
    public static final String KEY_URL = "url";
    /** Request code of the page's file chooser. */
    public static final int REQUEST_CHOOSE_FILE = 11;
    /** Request code of the share screen the page opens. */
    public static final int REQUEST_SHARE = 12;

    /** Pending answers to the page's file inputs, and the camera's output files. */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> oldFilePathCallback;
    public ValueCallback<Uri[]> videoFilePathCallback;
    public ValueCallback<Uri> oldVideoFilePathCallback;
    public File cameraFile;
    public File cameraVideoFile;
    private WebView webView;
    private Toolbar toolbar;
    private String pendingUrl;
    private int resumes;
    private ILoader loader;
    /** True once the page finished loading. */
    protected boolean loaded;
    private AppForegroundNotifier foregroundNotifier;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AndroidBridge bridge;
    private final SharingController sharingController = new SharingController(this::getBridge);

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
        View root = createRootView();
        ViewGroup content = root.findViewById(R.id.vk_ui_content);
        content.addView(createContentView(inflater, container, savedInstanceState), createLayoutParams());
        foregroundNotifier = new AppForegroundNotifier(getBridge());
        loader = createLoader(inflater.getContext());
        if (loader != null && !loaded) {
            content.addView(loader.getView());
        }
        return root;
    }

    /** Before the frame is made: a "fullscreen" screen hides the status bar. */
    protected void prepareLayout() {
        if (getArguments() != null && getArguments().getBoolean("fullscreen") && getActivity() != null) {
            getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The screen's frame (its layout): the content goes into its vk_ui_content view. */
    protected View createRootView() {
        return LayoutInflater.from(requireContext()).inflate(getLayoutId(), null, false);
    }

    protected int getLayoutId() {
        return R.layout.vk_ui_fragment;
    }

    /** -1 for the usual layout; subclasses name other modes. */
    protected int getLayoutMode() {
        return -1;
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The toolbar above the page. */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        configureWebView(webView, false);
        webView.loadUrl(pendingUrl != null ? pendingUrl : getArguments().getString(KEY_URL));
        toolbar = new Toolbar(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(toolbar);
        content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    /** Clients, JavaScript and the JS bridge of the page's view. */
    protected void configureWebView(WebView webView, boolean showBgOffline) {
        webView.setWebChromeClient(getWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        getBridge().attach(webView);
    }

    /** The view shown until the page is loaded; none by default. */
    protected ILoader createLoader(Context context) {
        return null;
    }

    /** The page is loaded: the loader goes. */
    protected void onPageLoaded() {
        loaded = true;
        if (loader != null) {
            loader.getView().setVisibility(View.GONE);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setToolbarEnabled(boolean enabled) {
        if (toolbar != null) {
            toolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    /** True for a link the screen handled itself; false keeps it in the page. */
    protected boolean handleUrl(String url) {
        return false;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumes++;
        foregroundNotifier.onForeground();
    }

    @Override
    public void onPause() {
        foregroundNotifier.onBackground();
        super.onPause();
    }

    /** True when the screen comes back to the front, not on its first show. */
    public boolean isResumedAgain() {
        return resumes > 1;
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

    /** Tells the page how its share (VKWebAppShare) ended. */
    public SharingController getSharingController() {
        return sharingController;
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
        sharingController.release();
        getBridge().resetDelegate();
        super.onDestroy();
    }

    protected WebChromeClient getWebChromeClient() {
        return new VkWebChromeClient();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((UiFragmentAndroidBridge) getBridge()).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE) {
            sharingController.onActivityResult(resultCode, data, new EmptySharingCallback());
        }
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
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100 && !loaded) {
                onPageLoaded();
            }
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
            args.putString(KEY_URL, url);
        }
    }

    /** Opens a web-app screen of the given class on url. */
    public static class UrlNavigator extends Navigator {
        public UrlNavigator(String url, Class<? extends VkUiFragment> fragmentClass) {
            super(fragmentClass);
            args.putString(KEY_URL, url);
        }
    }

    /** Opens the page at url. */
    public static class AppInputDataBuilder extends Navigator {
        public AppInputDataBuilder(String url) {
            super(VkUiFragment.class);
            args.putString(KEY_URL, url);
        }
    }
}
