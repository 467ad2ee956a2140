/*
 * Subclasses supply uploadServer() and save(), and upload() runs them in order. The first API call
 * yields upload_url. The file is read whole, Base64-encoded and form-posted to that address. The
 * "file" token from the host's reply is then passed to save(), whose value becomes the task's
 * result. call() builds the requests both hooks use, so what each hook gets back is the bare
 * "response" object.
 */
package com.dalsaza.lite.upload.tasks;

import android.net.Uri;
import android.os.Parcelable;
import android.util.Base64;

import com.dalsaza.lite.upload.UploadTask;
import com.vk.api.base.ApiRequest;
import com.vk.core.util.AppContextHolder;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads one local file (a path, or a file:// or content:// URI): asks the API for an upload address, posts the
 * file there, then saves the returned file token through the API.
 */
abstract class FileUploadTask<A extends Parcelable> extends UploadTask<A> {
    protected final String path;

    FileUploadTask(String path) {
        this.path = path;
    }

    /** The API call that answers {"upload_url"}. */
    abstract ApiRequest<JSONObject> uploadServer();

    /** Saves the uploaded file token. */
    abstract A save(String file) throws Exception;

    /**
     * Wraps a method name in a request whose a(reply) returns the reply's "response" object, or
     * null when it has none; b and c chain on it to add parameters.
     */
    static ApiRequest<JSONObject> call(String method) {
        return new ApiRequest<JSONObject>(method) {
            @Override
            public JSONObject a(JSONObject reply) {
                return reply.optJSONObject("response");
            }
        };
    }

    @Override
    public A upload() throws Exception {
        String uploadUrl = uploadServer().executeSync().getString("upload_url");
        Uri uri = Uri.parse(path).getScheme() != null ? Uri.parse(path) : Uri.fromFile(new File(path));
        // The last segment of the URI's path is sent as name. The whole file is read into memory,
        // Base64-encoded without line breaks, then URL-encoded so that '+', '/' and '=' survive
        // the form body.
        String body = "name=" + URLEncoder.encode(new File(uri.getPath()).getName(), "UTF-8") + "&file="
                + URLEncoder.encode(Base64.encodeToString(ApiRequest.readBytes(AppContextHolder.context.getContentResolver().openInputStream(uri)), Base64.NO_WRAP), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            JSONObject uploaded = new JSONObject(ApiRequest.readAll(conn.getInputStream()));
            JSONObject response = uploaded.optJSONObject("response");
            // The upload host answers with a "response" object holding the file token; any other
            // reply ends the task, with the whole reply in the message.
            if (response == null) {
                throw new IllegalStateException("upload failed: " + uploaded);
            }
            return save(response.getString("file"));
        } finally {
            // Runs on success and on every exception, including one thrown by save().
            conn.disconnect();
        }
    }
}
