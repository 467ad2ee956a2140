/*
 * Checks the paging of one community's chats through CommunityChatsContract, using a fake view
 * that records its callbacks as strings. showChats records the page size, the first title and the
 * hasMore flag, onError records "error", and the other callbacks do nothing. The server holds two
 * chats of its own for group 10, and setup adds 18 more.
 */
package com.vk.profile.presenter;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.vk.dto.common.data.VKList;
import com.vk.dto.group.GroupChat;
import com.vk.lists.PaginationHelper;
import com.vk.lists.RecyclerPaginatedView;

import io.reactivex.disposables.Disposable;
import localapi.ApiServer;
import localapi.LocalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityChatsContractTest {
    private ApiServer server;
    /**
     * Holds the view callbacks in arrival order; the test waits on its size to know when each load
     * has finished.
     */
    private final List<String> calls = new ArrayList<>();

    private final CommunityChatsContract1 view = new CommunityChatsContract1() {
        public void addDisposable(Disposable disposable) {
        }

        public void hideProgress() {
        }

        public void showChats(VKList<GroupChat> chats, boolean isReload, boolean hasMore) {
            // Reads the first chat's title, so this callback assumes a non-empty page.
            calls.add(chats.size() + " " + chats.get(0).title + " more=" + hasMore);
        }

        public void onError() {
            calls.add("error");
        }

        public void openChatCreate() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
        // Ids 3 to 20 give 18 chats; with the server's own two, group 10 has 20 in all.
        for (int i = 3; i <= 20; i++) {
            server.table("group_chats").put(new JSONObject().put("id", i).put("group_id", 10).put("title", "Chat " + i));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesOfFifteenTellWhetherMoreChatsAreLeft() throws Exception {
        CommunityChatsContract contract = new CommunityChatsContract(view, 10);
        // A page size of 15 splits the 20 chats into 15 and 5.
        PaginationHelper helper = PaginationHelper.createWithOffset(contract).setPageSize(15).build();
        // Attaching the helper to a view starts the first page load.
        helper.attach(new RecyclerPaginatedView(ApplicationProvider.getApplicationContext()));
        LocalApi.waitFor(() -> calls.size() == 1);
        // The first page holds the two preexisting chats, the first titled Listeners, plus Chat 3
        // to Chat 15, which makes 15, and 5 remain.
        assertEquals("15 Listeners more=true", calls.get(0));

        // The second page is requested by hand from the helper's current offset of 15: Chat 16 to
        // Chat 20 are the last 5, so hasMore is false.
        contract.onNewData(contract.loadNext(helper.getOffset(), helper), false, helper);
        LocalApi.waitFor(() -> calls.size() == 2);
        assertEquals("5 Chat 16 more=false", calls.get(1));

        // Group 99 has no chats on the server, and the expected result is onError rather than an
        // empty page.
        CommunityChatsContract missing = new CommunityChatsContract(view, 99);
        // The first page is loaded and delivered without a helper, passing null for both helper
        // arguments.
        missing.onNewData(missing.loadFirstPage(null, false), false, null);
        LocalApi.waitFor(() -> calls.size() == 3);
        assertEquals("error", calls.get(2));
    }
}
