/*
 * b and c fill an ordered parameter map. executeSync and every toObservable variant end in run(),
 * which copies the map, adds the token and posts. While a captcha can be answered, run() shows the
 * prompt, resends with captcha_sid and captcha_key, and loops. Without a host context, or when the
 * prompt yields no key, the error is thrown. Subclasses only implement a(reply).
 */
package com.vk.api.base;

import android.content.Context;

import com.dalsaza.lite.CaptchaActivity;
import com.dalsaza.lite.auth.VKAccountManager;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.core.preference.Preference;
import com.vk.core.util.AppContextHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One call of the app's HTTP API: POST {api_url}method/{name} with the params set by b/c and the
 * current account's token. The reply is handed whole to a(JSONObject); an "error" reply throws
 * VKApiExecutionException. The address comes from the preference "api_url", else the system
 * property "lite.api.url".
 */
public abstract class ApiRequest<T> {
    public static final String URL_PREF = "api_url";
    public static final String URL_PROPERTY = "lite.api.url";

    private final String method;
    /**
     * LinkedHashMap keeps insertion order, so the form body lists parameters as they were set;
     * setting a name again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public ApiRequest(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public ApiRequest<T> b(String name, int value) {
        params.put(name, Integer.toString(value));
        return this;
    }

    /**
     * A null value is skipped, so optional parameters can be passed without a check; an earlier
     * value under that name is not removed.
     */
    public ApiRequest<T> c(String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
        return this;
    }

    /** Parses the whole reply ({"response": ...}). */
    public abstract T a(JSONObject reply) throws Exception;

    public ApiCallbackDisposable withCallback(ApiCallback<? super T> callback) {
        return new ApiCallbackDisposable(this, callback);
    }

    /** Runs the call on this thread; a captcha request fails it (no prompt). */
    public T executeSync() throws Exception {
        // Passing null as the host means a captcha error is thrown at once.
        return run(null);
    }

    public Observable<T> toObservable() {
        return toObservable(this, null, 1, null);
    }

    public Observable<T> toUiObservable() {
        return toObservable(this, null, 1, AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> toObservable(ApiRequest<T> request) {
        return toObservable(request, null, 1, null);
    }

    /**
     * Runs the call on the io scheduler. captchaHost starts the captcha prompt (the app context
     * when null); attempts counts tries on network failures; results go to observeOn if given.
     */
    public static <T> Observable<T> toObservable(ApiRequest<T> request, Context captchaHost, int attempts, Scheduler observeOn) {
        // Each subscription calls run() anew, so retries and resubscriptions send the request
        // again. Unlike executeSync, the app context stands in when no host is given, so a captcha
        // prompt can appear.
        Observable<T> o = Observable.fromCallable(() -> request.run(captchaHost != null ? captchaHost : AppContextHolder.context)).subscribeOn(Schedulers.io());
        if (attempts > 1) {
            // Only IOException is retried, so attempts 3 allows two retries, three tries in all;
            // values below 2 mean a single try.
            o = o.retry(attempts - 1, t -> t instanceof IOException);
        }
        return observeOn != null ? o.observeOn(observeOn) : o;
    }

    T run(Context captchaHost) throws Exception {
        // A fresh copy on each run keeps the token and captcha fields out of params, so a rerun
        // starts from the values set by b and c.
        Map<String, String> query = new LinkedHashMap<>(params);
        String token = VKAccountManager.getCurrent().getAccessToken();
        // An access_token set explicitly wins; a null or empty account token means no token is
        // sent.
        if (!query.containsKey("access_token") && token != null && !token.isEmpty()) {
            query.put("access_token", token);
        }
        while (true) {
            JSONObject reply = post(query);
            JSONObject error = reply.optJSONObject("error");
            if (error == null) {
                return a(reply);
            }
            VKApiExecutionException ex = new VKApiExecutionException(error.optInt("error_code"), method, error.optString("error_msg"));
            // The prompt is asked for only on the captcha code and only when there is a host; a
            // null key from it ends the loop with the error.
            String key = ex.getCode() == VKApiExecutionException.CAPTCHA_NEEDED && captchaHost != null
                    ? CaptchaActivity.requestKey(captchaHost, error.optString("captcha_sid"), error.optString("captcha_img")) : null;
            if (key == null) {
                throw ex;
            }
            query.put("captcha_sid", error.optString("captcha_sid"));
            query.put("captcha_key", key);
        }
    }

    private JSONObject post(Map<String, String> query) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl() + "method/" + method).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // On status 400 or above the body is read from the error stream and still parsed as
            // JSON.
            return new JSONObject(readAll(conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream()));
        } finally {
            conn.disconnect();
        }
    }

    public static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] b = new byte[8192];
            // Reads in 8192-byte chunks until read returns -1; try-with-resources closes the
            // stream even when reading fails.
            for (int n; (n = is.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return buf.toByteArray();
    }

    /**
     * The preference wins over the system property. When both are empty, the call fails with
     * IOException before any connection is made. A slash is added if missing, so host/api becomes
     * host/api/, and post appends method/users.get to it.
     */
    public static String apiUrl() throws IOException {
        String url = Preference.getDefault().getString(URL_PREF, "");
        if (url.isEmpty()) {
            url = System.getProperty(URL_PROPERTY, "");
        }
        if (url.isEmpty()) {
            throw new IOException("No API address set (" + URL_PREF + " / " + URL_PROPERTY + ")");
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
