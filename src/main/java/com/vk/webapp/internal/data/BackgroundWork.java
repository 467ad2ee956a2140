/*
 * Three modes that JsApiMethodType assigns to each method as its backgroundMode.
 */
package com.vk.webapp.internal.data;

public enum BackgroundWork {
    ALLOWED, FORBIDDEN, PARTIALLY_ALLOWED
}
