/*
 * Declares how comment pages are fetched as Observables of GetCommentsResult, and which paging
 * parameters a caller can set: offset, page size and count, sort key, search query and total.
 */
package com.vk.wall.g;

import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.api.wall.GetCommentsResult;

import io.reactivex.Observable;

import java.util.List;

public interface PaginationDelegate {
    /**
     * In PaginationDelegateAdapter, a wrapped request moves the offset to the page's offset plus
     * its comment count, e.g. 20 + 10 = 30.
     */
    Observable<GetCommentsResult> bindRequest(Observable<GetCommentsResult> request, boolean fromCache);

    void clearState();

    int getItemCount();

    Observable<GetCommentsResult> loadComments(boolean clear, boolean reset);

    Observable<GetCommentsResult> loadFirstPage();

    Observable<GetCommentsResult> loadFromCache();

    Observable<GetCommentsResult> loadForQuery(String query);

    Observable<GetCommentsResult> loadNext();

    Observable<GetCommentsResult> loadNextPage(int offset, List<? extends NewsComment> list);

    Observable<GetCommentsResult> loadPageAt(int offset);

    /**
     * The adapter requests from two page sizes back, floored at 0: offset 30 with page size 10
     * gives 10.
     */
    Observable<GetCommentsResult> loadPrevious();

    void reset();

    void setOffset(int offset);

    void setPageCount(int pageCount);

    void setPageSize(int pageSize);

    void setSearchQuery(String query);

    void setSortKey(String sortKey);

    void setTotalCount(int totalCount);
}
