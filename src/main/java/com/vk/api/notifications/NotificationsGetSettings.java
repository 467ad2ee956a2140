/*
 * Requests the settings categories of one section for a device and collects each element of
 * response.items, in reply order, into a Response.
 */
package com.vk.api.notifications;

import com.vk.api.base.ApiRequest;
import com.vk.dto.notifications.settings.NotificationSettingsCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The notification setting categories of a section for this device. */
public class NotificationsGetSettings extends ApiRequest<NotificationsGetSettings.Response> {
    public NotificationsGetSettings(String deviceId, String section) {
        super("notifications.getSettings");
        c("device_id", deviceId);
        c("section", section);
    }

    @Override
    public Response a(JSONObject reply) throws Exception {
        // Both response and items are required, and either one missing throws JSONException. An
        // empty items array gives an empty list.
        JSONArray items = reply.getJSONObject("response").getJSONArray("items");
        Response r = new Response();
        for (int i = 0; i < items.length(); i++) {
            r.categories.add(new NotificationSettingsCategory(items.getJSONObject(i)));
        }
        return r;
    }

    public static class Response {
        /**
         * The reference is final, but the list stays mutable, so callers can still add or remove
         * categories.
         */
        public final List<NotificationSettingsCategory> categories = new ArrayList<>();
    }
}
