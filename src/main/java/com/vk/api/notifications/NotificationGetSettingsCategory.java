/*
 * Requests one notification settings category for a device and wraps the whole response object in
 * a NotificationSettingsCategory.
 */
package com.vk.api.notifications;

import com.vk.api.base.ApiRequest;
import com.vk.dto.notifications.settings.NotificationSettingsCategory;

import org.json.JSONObject;

/** One notification setting category of this device, by id. */
public class NotificationGetSettingsCategory extends ApiRequest<NotificationSettingsCategory> {
    /**
     * Delegates to the two-argument form and then adds the section, so section is sent only when
     * this constructor is used.
     */
    public NotificationGetSettingsCategory(String deviceId, String categoryId, String section) {
        this(deviceId, categoryId);
        c("section", section);
    }

    public NotificationGetSettingsCategory(String deviceId, String categoryId) {
        super("notifications.getSettingsCategory");
        c("device_id", deviceId);
        c("category", categoryId);
    }

    @Override
    public NotificationSettingsCategory a(JSONObject reply) throws Exception {
        // A reply without a response object throws JSONException rather than returning null.
        return new NotificationSettingsCategory(reply.getJSONObject("response"));
    }
}
