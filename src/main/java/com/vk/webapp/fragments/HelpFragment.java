package com.vk.webapp.fragments;

import android.content.Context;

import com.vk.navigation.Navigator;
import com.vk.webapp.VkUiFragment;

/** A help page of the app, shown like a web app. */
public class HelpFragment extends VkUiFragment {

    /** Opens the help page at url; title, when given, heads the screen. ref names the opener (not used by the page). */
    public static void open(Context context, String title, String ref, String url) {
        Navigator navigator = new Navigator(HelpFragment.class);
        navigator.args.putString("url", url);
        if (title != null) navigator.setTitle(title);
        navigator.go(context);
    }
}
