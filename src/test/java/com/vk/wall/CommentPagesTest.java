/*
 * Checks how pages of wall comments and a loaded reply thread fill the comment presenter's rows.
 * Each comments request is subscribed with a consumer that feeds its result into the presenter.
 * The page consumer built with true is the only step after which a post refresh is counted. A
 * later page adds rows, and a thread load puts replies after their parent comment. A second test
 * checks that an API error from the same request appears as a toast.
 */
package com.vk.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.api.wall.WallGetComments;
import com.vk.wall.post.ApiErrorHandler;
import com.vk.wall.post.CommentsListPresenter;
import com.vk.wall.post.LoadThreadConsumer;
import com.vk.wall.post.NewDataConsumer;

import localapi.ApiServer;
import localapi.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentPagesTest {
    private ApiServer server;
    /**
     * Counts onPostRefresh calls made by the presenter subclass. Each test instance starts it at
     * zero.
     */
    private int refreshes;

    @Before
    public void setUp() throws Exception {
        server = LocalApi.start(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins comment ids in adapter order and marks a show-more row with "+". So "31 31+ 33" means
     * comment 31, then a show-more row tied to 31, then comment 33.
     */
    private String rows(CommentsListPresenter p) {
        StringBuilder sb = new StringBuilder();
        for (CommentDisplayItem item : p.getAdapter().getList()) {
            sb.append(item.getComment().id).append(item.getShowMore() ? "+ " : " ");
        }
        return sb.toString().trim();
    }

    @Test
    public void pagesAndARepliesThreadFillTheCommentRows() throws Exception {
        // The subclass counts refreshes and turns scrolling and progress into no-ops, since the
        // test has no screen.
        CommentsListPresenter presenter = new CommentsListPresenter(null) {
            @Override
            public void onPostRefresh() {
                refreshes++;
            }

            @Override
            public void scrollToComment() {
            }

            @Override
            public void showProgress() {
            }
        };
        new WallGetComments(1, 5, 0, 0, 2, "asc").toUiObservable().subscribe(new NewDataConsumer(presenter, true));
        LocalApi.waitFor(() -> presenter.getAdapter().size() == 3);
        // The first page gives two comments plus a show-more row under 31, a total count of 3, and
        // posting allowed.
        assertEquals("31 31+ 33", rows(presenter));
        assertEquals(3, presenter.getTotalCount());
        assertTrue(presenter.getCanPost());
        assertEquals(1, refreshes);

        new WallGetComments(1, 5, 0, 2, 2, "asc").toUiObservable().subscribe(new NewDataConsumer(presenter, false));
        LocalApi.waitFor(() -> presenter.getAdapter().size() == 4);
        // The second request, using the false consumer, adds 34 to the rows.
        assertEquals("31 31+ 33 34", rows(presenter));

        NewsComment first = presenter.getComments().get(0);
        new WallGetComments(1, 5, 31, 0, 10, "asc").toUiObservable().subscribe(new LoadThreadConsumer(presenter, first));
        LocalApi.waitFor(() -> presenter.getAdapter().size() == 5);
        // Loading the thread of comment 31 puts reply 32 after it. The row tied to 31 stays at
        // index 2 but no longer shows more, and no refresh is counted.
        assertEquals("31 32 31 33 34", rows(presenter));
        assertFalse(presenter.getAdapter().getItemAt(2).getShowMore());
        assertEquals(1, refreshes);
    }

    @Test
    public void anApiErrorIsShown() throws Exception {
        new WallGetComments(1, 999, 0, 0, 2, "asc").toUiObservable().subscribe(page -> { }, ApiErrorHandler.INSTANCE);
        LocalApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server reports that post 999 was not found, and the handler shows that error text as
        // a toast.
        assertEquals("Access denied: post was not found", ShadowToast.getTextOfLatestToast());
    }
}
