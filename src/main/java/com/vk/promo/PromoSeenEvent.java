package com.vk.promo;

/** Posted on PromoHelper's bus when a promo has been shown to the user. */
public final class PromoSeenEvent {
    private final PromoViewController controller;

    public PromoSeenEvent(PromoViewController controller) {
        this.controller = controller;
    }

    public PromoViewController getController() {
        return controller;
    }
}
