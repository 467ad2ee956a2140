package com.vk.api.apps;

import com.vk.api.base.BooleanApiRequest;

/** apps.setDevicePermissions: lets the app have one kind of device data. */
public class AppsSetDevicePermissions extends BooleanApiRequest {
    public AppsSetDevicePermissions(int appId, String key) {
        super("apps.setDevicePermissions");
        b("app_id", appId);
        c("key", key);
    }
}
