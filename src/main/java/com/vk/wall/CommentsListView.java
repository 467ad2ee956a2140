/*
 * Declares the comment list screen's view side, typed by its presenter contract T through
 * BaseContract1; PostViewContract binds T to PostViewPresenter. It covers binding comment holders
 * and switching between content, empty, loading and retry states. It also handles paging and
 * counters, navigation, animations and toasts. Four of its callbacks get empty defaults in
 * DefaultImpls.
 */
package com.vk.wall;

import android.content.Context;

import common.mvp.base.BaseContract;
import common.mvp.base.BaseContract1;

import com.vk.lists.PaginationHelper;
import com.vk.navigation.ActivityLauncher;
import com.vk.navigation.Navigator;
import com.vk.sharing.Picking;
import com.vk.stickers.views.animation.VKAnimationView;
import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.ui.holder.comment.BaseCommentViewHolder;

import io.reactivex.disposables.Disposable;

public interface CommentsListView<T extends BaseContract> extends BaseContract1<T> {
    void bindCommentHolder(NewsComment newsComment, BaseCommentViewHolder holder);

    boolean canReply(NewsComment newsComment);

    /**
     * The view turns the supplied builder into a PaginationHelper, and setPagination hands a
     * helper to the view.
     */
    PaginationHelper createPagination(PaginationHelper.Builder builder);

    ActivityLauncher getLauncher();

    Context getContext();

    boolean hasError();

    void hideEmpty();

    void hideLoading();

    void hideProgress();

    void onCommentSelected(NewsComment newsComment);

    void onCommentsLoaded();

    void onDestroy();

    void onDetach();

    void onPageSelected(int position);

    void onPickingResult(Picking picking);

    void onRetry();

    void onScrollEnd();

    void openScreen(Navigator navigator, int requestCode);

    void playAnimation(String url, VKAnimationView animationView);

    void setCount(int count);

    void setPageIndex(int index);

    void setPagination(PaginationHelper paginationHelper);

    void setPosition(int position);

    void setRefreshing(boolean refreshing);

    void setStatus(int status, String text);

    void setTotal(int total);

    void showContent();

    void showEmptyView();

    void showPage(int page);

    void showRetry();

    void showToast(String text);

    void trackSubscription(Disposable disposable);

    /** Default bodies for the interface methods. */
    public static final class DefaultImpls {
        /**
         * Retry, page selection, detach and destroy default to no-ops, so a view implements only
         * the ones it needs; each helper takes the view as $this.
         */
        public static <T extends BaseContract> void onRetry(CommentsListView<T> $this) {
        }

        public static <T extends BaseContract> void onPageSelected(CommentsListView<T> $this, int position) {
        }

        public static <T extends BaseContract> void onDetach(CommentsListView<T> $this) {
        }

        public static <T extends BaseContract> void onDestroy(CommentsListView<T> $this) {
        }
    }
}
