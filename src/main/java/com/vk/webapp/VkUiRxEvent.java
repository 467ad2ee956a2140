/*
 * Holds the single static RxBus on which VkUi events, such as the story box requests, are posted.
 */
package com.vk.webapp;

import base.helpers.events.RxBus;

public final class VkUiRxEvent {
    private static final RxBus<VkUiBaseRxEvent> bus;

    static {
        bus = new RxBus<VkUiBaseRxEvent>();
    }

    public static final RxBus<VkUiBaseRxEvent> getBus() {
        return VkUiRxEvent.bus;
    }
}
