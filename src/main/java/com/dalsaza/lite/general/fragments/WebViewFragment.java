package com.dalsaza.lite.general.fragments;

import com.vk.webapp.VkUiFragment;

/** A plain web page screen (e.g. a money transfer page a web app opens). */
public class WebViewFragment extends VkUiFragment {
    public static class Builder extends VkUiFragment.Builder {
        public Builder(String url) {
            super(url, WebViewFragment.class);
        }

        public Builder hideMenu() {
            args.putBoolean("hide_menu", true);
            return this;
        }

        public Builder hideTitle() {
            args.putBoolean("hide_title", true);
            return this;
        }
    }
}
