package com.vk.common.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vk.api.base.ApiRequest;
import com.vk.log.L;
import com.vk.webapp.VkUiFragment;

import kotlin.text.Regex;

/** Opens a link in the app that handles it (the browser for web pages). */
public final class LinkProcessor {
    private LinkProcessor() {
    }

    public static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            L.e(e);
            return false;
        }
    }

    /** Hosts whose pages stay in the app's web screens: the API server's and the web apps'. */
    public static Regex getAllowedHosts() {
        String api = Uri.parse(System.getProperty(ApiRequest.URL_PROPERTY, "")).getHost();
        String apps = Uri.parse(VkUiFragment.getAppsBaseUrl()).getHost();
        return new Regex(Regex.Companion.escape(String.valueOf(api)) + "|" + Regex.Companion.escape(String.valueOf(apps)));
    }

    /** Whether the link is one this app can open (a web page). */
    public static boolean canProcess(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    public static boolean process(Context context, String url) {
        return open(context, url);
    }
}
