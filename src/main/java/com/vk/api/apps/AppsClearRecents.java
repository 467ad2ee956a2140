package com.vk.api.apps;

import com.vk.api.base.BooleanApiRequest;

/** apps.clearRecents: forgets the games (html5) or mini apps (vk_apps) the user opened. */
public class AppsClearRecents extends BooleanApiRequest {
    public AppsClearRecents(String platform) {
        super("apps.clearRecents");
        c("platform", platform);
    }
}
