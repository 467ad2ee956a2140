package com.vk.api.notifications;

import com.vk.api.base.BooleanApiRequest;

/** Makes an option current in a notification setting category of this device. */
public class NotificationsEnableSettings extends BooleanApiRequest {
    public NotificationsEnableSettings(String deviceId, String categoryId, String optionId) {
        super("notifications.enableSettings");
        c("device_id", deviceId);
        c("category", categoryId);
        c("option", optionId);
    }
}
