package com.vk.webapp.consts;

/** The app's own web apps and their ids at the API. */
public final class WebAppScreenNames {
    private WebAppScreenNames() {
    }

    public enum AppIds {
        APP_ID_EVENTS_CATALOG(1),
        APP_ID_VK_PAY(2);

        private final int id;

        AppIds(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
