package com.vk.wall.g;

import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.api.wall.GetCommentsResult;
import com.dalsaza.lite.api.wall.WallGetComments;
import com.vk.api.photos.PhotosGetComments;
import com.vk.lists.PaginationHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds paging parameters for subclasses and loads the pages of the source's comments (the page
 * size is the pagination's). The other numeric fields stay 0, and sortKey and searchQuery stay
 * null, until their setters run.
 */
public abstract class PaginationDelegateAdapter implements PaginationDelegate {
    private int pageCount;
    private int offset;
    private String sortKey;
    private String searchQuery;
    private int pageSize;
    private int itemCount;
    private final PaginationHelper pagination;
    private int ownerId;
    private int postId;
    private int commentId;
    private boolean photo;

    protected PaginationDelegateAdapter(PaginationHelper pagination) {
        this.pagination = pagination;
        this.pageSize = pagination.getPageSize();
    }

    /** The post whose comments are paged; with a commentId, that comment's replies. */
    public final void setSource(int ownerId, int postId, int commentId) {
        this.ownerId = ownerId;
        this.postId = postId;
        this.commentId = commentId;
    }

    /** A photo's comments instead of a post's; with a commentId, that comment's replies. */
    public final void setPhotoSource(int ownerId, int photoId, int commentId) {
        setSource(ownerId, photoId, commentId);
        photo = true;
    }

    /** A page of the source's comments from offset, in the sort order of sortKey. */
    protected final Observable<GetCommentsResult> requestPage(int offset) {
        return bindRequest(request(commentId, offset, pageSize, sortKey).toUiObservable(), false);
    }

    /** The source's request for a page of one comment's replies (with commentId 0, of its comments). */
    public final WallGetComments request(int commentId, int offset, int count, String sort) {
        return photo ? new PhotosGetComments(ownerId, postId, commentId, offset, count, sort)
                : new WallGetComments(ownerId, postId, commentId, offset, count, sort);
    }

    /** A loaded page moves the offset past it and tells the pagination how many comments there are. */
    @Override
    public Observable<GetCommentsResult> bindRequest(Observable<GetCommentsResult> request, boolean fromCache) {
        return request.doOnNext(result -> {
            offset = result.offset + result.comments.size();
            itemCount = offset;
            pagination.setTotalCount(result.comments.total);
        });
    }

    @Override
    public Observable<GetCommentsResult> loadFirstPage() {
        return requestPage(0);
    }

    @Override
    public Observable<GetCommentsResult> loadNext() {
        return requestPage(offset);
    }

    @Override
    public Observable<GetCommentsResult> loadPageAt(int offset) {
        return requestPage(offset);
    }

    @Override
    public Observable<GetCommentsResult> loadPrevious() {
        return requestPage(Math.max(0, offset - 2 * pageSize));
    }

    @Override
    public Observable<GetCommentsResult> loadFromCache() {
        return loadFirstPage();
    }

    public final String getSortKey() {
        return this.sortKey;
    }

    /**
     * Returns the same field as getItemCount(). Only setItemCount changes it.
     */
    public final int getCurrentItemCount() {
        return this.itemCount;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final String getSearchQuery() {
        return this.searchQuery;
    }

    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Does nothing here, so the total count is not stored and no getter reflects it.
     */
    @Override
    public void setTotalCount(int totalCount) {
    }

    @Override
    public void clearState() {
    }

    @Override
    public Observable<GetCommentsResult> loadComments(boolean clear, boolean reset) {
        Observable<GetCommentsResult> observable;
        // Example: (true, true) loads the first page, while (true, false) or (false, true) call
        // loadNext().
        if (clear && reset) {
            observable = loadFirstPage();
        } else {
            observable = loadNext();
        }
        return observable;
    }

    @Override
    public Observable<GetCommentsResult> loadForQuery(String query) {
        // The query argument is not read here. This always resolves to loadNext().
        return loadComments(false, false);
    }

    @Override
    public void reset() {
    }

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public Observable<GetCommentsResult> loadNextPage(int position, List<? extends NewsComment> list) {
        // The list argument is ignored; only the position reaches loadPageAt.
        return loadPageAt(position);
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    @Override
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
