/*
 * Pages an owner's goods, building each Good from its JSON with a null second argument; the second
 * constructor narrows the page to one album.
 */
package com.vk.api.market;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.common.Good;

/** A page of an owner's goods. */
public class MarketGet extends ListAPIRequest<Good> {
    public MarketGet(int ownerId, int offset, int count) {
        super("market.get", o -> new Good(o, null));
        b("owner_id", ownerId);
        b("offset", offset);
        b("count", count);
    }

    /**
     * Runs the three-argument constructor first, then adds album_id.
     */
    public MarketGet(int ownerId, int offset, int count, int albumId) {
        this(ownerId, offset, count);
        b("album_id", albumId);
    }
}
