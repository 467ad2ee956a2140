/*
 * Shares one static event bus, created when the class loads, among promo code.
 */
package com.vk.promo;

import base.helpers.events.RxBus;

public final class PromoHelper {
    private static final RxBus<Object> bus = new RxBus<>();

    private PromoHelper() {
    }

    public static final RxBus<Object> getBus() {
        return bus;
    }
}
