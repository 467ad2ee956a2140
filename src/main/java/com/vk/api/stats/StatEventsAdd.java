package com.vk.api.stats;

import com.vk.api.base.BooleanApiRequest;

/** Sends the queued stat events with the given token. */
public class StatEventsAdd extends BooleanApiRequest {
    public StatEventsAdd(String authToken) {
        super("stats.eventsAdd");
        c("access_token", authToken);
    }
}
