package com.vk.webapp.delegates.impl;

import com.vk.api.base.BooleanApiRequest;
import com.vk.dto.common.data.ApiApplication;
import com.vk.webapp.VkUiConnectFragment;
import com.vk.webapp.delegates.VkUiConnectFragmentDelegate;

/** A connected app's screen as its bridge sees it: the app it shows. */
public class VkUiConnectFragmentDelegateImpl extends VkUiFragmentDelegateImpl implements VkUiConnectFragmentDelegate {
    private final VkUiConnectFragment fragment;
    private ApiApplication app;

    public VkUiConnectFragmentDelegateImpl(VkUiConnectFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public int getAppId() {
        return fragment.getAppId();
    }

    /** The app of the screen's arguments. */
    @Override
    public ApiApplication getApp() {
        if (app == null) {
            app = VkUiConnectFragment.appOf(fragment.requireArguments());
        }
        return app;
    }

    /** Adds the app to the user's apps (apps.install). */
    @Override
    public void installApp() {
        fragment.getDisposables().add(new BooleanApiRequest("apps.install").b("app_id", getAppId()).toUiObservable()
                .subscribe(done -> getApp().installed = done, com.vk.log.L::e));
    }

    /** Until the page has loaded, its address may still be redirecting. */
    @Override
    public boolean isRedirect() {
        return !fragment.isLoaded();
    }

    /** The page's action: it is loaded again. */
    @Override
    public void onAction() {
        if (fragment.getWebView() != null) {
            fragment.getWebView().reload();
        }
    }
}
