// Stand-in for the API SDK's error type: an "error" reply of the server (its code and message).
package com.vk.api.sdk.exceptions;

public class VKApiExecutionException extends Exception {
    public static final int CAPTCHA_NEEDED = 14;

    private final int code;
    private final String errorMsg;

    public VKApiExecutionException(int code, String apiMethod, String errorMsg) {
        super(apiMethod + ": " + code + " " + errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
