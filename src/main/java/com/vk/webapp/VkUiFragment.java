package com.vk.webapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vk.api.base.ApiRequest;
import com.vk.core.fragments.FragmentImpl;
import com.vk.core.preference.Preference;
import com.vk.navigation.Navigator;

/** Web-app screen: a WebView on the page given by its builder. */
public class VkUiFragment extends FragmentImpl {
    public static final String APPS_URL_PREF = "apps_url";

    /** Base address of the web apps: the preference "apps_url", else "apps" on the API server. */
    public static String getAppsBaseUrl() {
        String url = Preference.getDefault().getString(APPS_URL_PREF, "");
        return url.isEmpty() ? System.getProperty(ApiRequest.URL_PROPERTY, "") + "apps" : url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(inflater.getContext());
        web.loadUrl(getArguments().getString("url"));
        return web;
    }

    /** Opens the page at url. */
    public static class AppInputDataBuilder extends Navigator {
        public AppInputDataBuilder(String url) {
            super(VkUiFragment.class);
            args.putString("url", url);
        }
    }
}
