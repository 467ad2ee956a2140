package com.vk.webapp.loaders;

import android.view.View;

/** The view a web screen shows while its page loads. */
public interface ILoader {
    View getView();
}
