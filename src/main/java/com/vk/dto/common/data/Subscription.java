package com.vk.dto.common.data;

/** A subscription offer of the store: its formatted price and whether it starts with a trial. */
public class Subscription {
    private final String price;
    private final boolean trial;

    public Subscription(String price, boolean trial) {
        this.price = price;
        this.trial = trial;
    }

    public String getPrice() {
        return price;
    }

    public boolean isTrial() {
        return trial;
    }
}
