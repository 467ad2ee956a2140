/*
 * Share targets, each carrying a lowercase string from getValue, e.g. COPY_LINK gives "copy_link"
 * and QR gives "qr".
 */
package com.vk.webapp.internal.data;

public enum AppShareType {
    POST("post"),
    STORY("story"),
    MESSAGE("message"),
    QR("qr"),
    COPY_LINK("copy_link"),
    OTHER("other");

    private final String value;

    private AppShareType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
