/*
 * Pairs each token request type with the names of the events that report its success and its
 * failure to the page.
 */
package com.vk.webapp.internal.data;

/** The bridge's token requests and the events that answer them. */
public enum JsApiMethod {
    /**
     * A user token answers with VKWebAppAccessTokenReceived, or VKWebAppAccessTokenFailed on
     * failure; the community token has its own pair.
     */
    GET_AUTH_TOKEN(JsApiMethodType.GET_AUTH_TOKEN, "VKWebAppAccessTokenReceived", "VKWebAppAccessTokenFailed"),
    GET_COMMUNITY_AUTH_TOKEN(JsApiMethodType.GET_COMMUNITY_AUTH_TOKEN, "VKWebAppCommunityAccessTokenReceived", "VKWebAppCommunityAccessTokenFailed");

    /**
     * Set once per constant; the getters only read these.
     */
    private final JsApiMethodType methodType;
    private final String successEventName;
    private final String failedEventName;

    JsApiMethod(JsApiMethodType methodType, String successEventName, String failedEventName) {
        this.methodType = methodType;
        this.successEventName = successEventName;
        this.failedEventName = failedEventName;
    }

    public JsApiMethodType getMethodType() {
        return methodType;
    }

    public String getSuccessEventName() {
        return successEventName;
    }

    public String getFailedEventName() {
        return failedEventName;
    }
}
