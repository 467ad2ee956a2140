package com.dalsaza.lite.fragments.money;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vk.core.fragments.FragmentImpl;
import com.vk.navigation.Navigator;

/** The web page of a money transfer. */
public class MoneyWebViewFragment extends FragmentImpl {

    /** Opens url, the page of transfer transferId; mode tells the page what to show (2: the transfer). */
    public static void open(Activity activity, String url, int transferId, int mode) {
        Navigator navigator = new Navigator(MoneyWebViewFragment.class);
        navigator.args.putString("url", url);
        navigator.args.putInt("transfer_id", transferId);
        navigator.args.putInt("mode", mode);
        navigator.go(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(inflater.getContext());
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(requireArguments().getString("url"));
        return web;
    }
}
