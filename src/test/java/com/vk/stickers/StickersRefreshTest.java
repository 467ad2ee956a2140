/*
 * Runs a full sticker refresh against a local API server and checks where the results end up in
 * the shared stores. Stickers.INSTANCE.refresh starts the stock load and the keyword-dictionary
 * load, and the test polls until both loading flags clear. It then reads the active and available
 * packs from StickersData, ownership by sticker id, and the stickers the dictionary returns for
 * "hi".
 */
package com.vk.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vk.dto.stickers.StickerItem;
import com.vk.dto.stickers.StickerStockItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import localapi.ApiServer;
import localapi.LocalApi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersRefreshTest {
    /**
     * Set inside the test and stopped in tearDown, so every test method here must start it before
     * it can fail.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
        StickersData.instance.clear();
        // Both singletons are filled by the refresh, so both are emptied to keep other tests
        // independent of run order.
        StickersAutoSuggestDictionary.INSTANCE.clear();
    }

    @Test
    public void refreshLoadsPacksAndKeywordsFromTheStore() throws Exception {
        server = LocalApi.start(1);
        Stickers.INSTANCE.refresh();
        // Both flags must be false; waiting on only one could let the assertions run while the
        // other load is still filling its store.
        LocalApi.waitFor(() -> !Stickers.INSTANCE.isStockLoading() && !Stickers.INSTANCE.isDictionaryLoading());

        List<Integer> active = new ArrayList<>();
        for (StickerStockItem pack : StickersData.instance.getActiveItems()) {
            active.add(pack.getId());
        }
        // The expected order is 2 then 1, so the active list is not sorted by ascending id.
        assertEquals(Arrays.asList(2, 1), active);
        assertEquals(3, StickersData.instance.getAvailableItems().get(0).getId());
        assertTrue(Stickers.INSTANCE.isOwned(102));
        assertFalse(Stickers.INSTANCE.isOwned(301));

        List<Integer> found = new ArrayList<>();
        for (StickerItem s : Stickers.INSTANCE.getDictionaryItem("hi").autoStickers()) {
            found.add(s.getId());
        }
        assertEquals(Arrays.asList(101, 201), found);
        assertEquals(1, Stickers.INSTANCE.getDictionaryItem("hi").suggestedStickers().size());
    }
}
