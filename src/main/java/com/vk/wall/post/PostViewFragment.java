/*
 * onViewCreated builds a PaginationHelper with pages of 20 and attaches it to the list;
 * setPagination picks the delegate and its source. The helper then calls loadFirstPage and
 * loadNext, whose results onNewData hands to a NewDataConsumer that fills the comments presenter.
 * The list shows the poll adapter and then the comment rows through a ConcatAdapter, and Rows
 * reads its rows from the presenter's ListDataSet. Every request goes into one CompositeDisposable
 * that is cleared in onDestroyView, where the pagination is also released. For a post opened
 * without comment_id, WallGetById fetches the post only to find its poll.
 */
package com.vk.wall.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.lite.NewsComment;
import com.dalsaza.lite.R;
import com.dalsaza.lite.ReportContentActivity;
import com.dalsaza.lite.adapters.CommentsAdapter;
import com.dalsaza.lite.api.wall.GetCommentsResult;
import com.dalsaza.lite.api.wall.WallGetById;
import com.dalsaza.lite.attachments.PollAttachment;
import com.dalsaza.lite.ui.holder.comment.BaseCommentViewHolder;
import com.vk.bridges.PostsBridgeHolder;
import com.vk.core.fragments.FragmentImpl;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.dto.newsfeed.entries.Post;
import com.vk.dto.photo.Photo;
import com.vk.lists.PaginationHelper;
import com.vk.lists.RecyclerPaginatedView;
import com.vk.navigation.ActivityLauncher;
import com.vk.navigation.Navigator;
import com.vk.poll.adapters.PollViewerAdapter;
import com.vk.sharing.Picking;
import com.vk.stickers.views.animation.VKAnimationView;
import com.vk.wall.CommentDisplayItem;
import com.vk.wall.CommentsListView;
import com.vk.wall.g.PaginationDelegate;
import com.vk.wall.g.PaginationDelegateAdapter;
import com.vk.wall.g.PaginationDelegateFactory;
import com.vk.wall.thread.CommentThreadFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A post's poll and comments (arguments owner_id, post_id, sort_mode) or a photo's comments (photo_id),
 * paged by the delegate the pagination factory picks for this screen; a comment's "show more" row loads
 * its replies into the list, and a comment with more replies than shown opens its thread.
 */
public class PostViewFragment extends FragmentImpl implements CommentsListView<PostViewPresenter>,
        PaginationHelper.PaginationListener<GetCommentsResult> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerPaginatedView listView;
    /**
     * Created with each view in onCreateView, so it holds only the rows loaded since that view
     * appeared.
     */
    private CommentsListPresenter comments;
    private PaginationHelper pagination;
    private PaginationDelegate delegate;
    /**
     * Copied from the presenter's totalCount on every refresh.
     */
    private int total;
    /**
     * A field of the fragment rather than of the view, so a loaded poll outlives a recreated view
     * until it is fetched again.
     */
    private final PollRow poll = new PollRow();

    public static class Builder extends Navigator implements PostsBridgeHolder.PhotoNavigator {
        public Builder(int ownerId, int postId) {
            this(PostViewFragment.class, ownerId, postId);
        }

        public Builder(Class<? extends PostViewFragment> fragment, int ownerId, int postId) {
            super(fragment);
            args.putInt("owner_id", ownerId);
            args.putInt("post_id", postId);
        }

        /** A photo's comments (photos.getComments). */
        public static Builder forPhoto(Photo photo) {
            // Post id 0 together with a photo_id key switches the screen to the photo source; the
            // screen checks whether the key is present, not its value.
            Builder builder = new Builder(photo.ownerID, 0);
            builder.args.putInt("photo_id", photo.id);
            return builder;
        }

        @Override
        public Builder scrollToComments() {
            // Read in onCreateView into the presenter's needsScroll.
            args.putBoolean("scroll_to_comments", true);
            return this;
        }

        @Override
        public void start(Context context) {
            open(context);
        }

        /** 0 shows the comments in wall order, any other mode newest first. */
        public Builder setSortMode(int sortMode) {
            // Passed unchanged to PaginationDelegateFactory.create in setPagination.
            args.putInt("sort_mode", sortMode);
            return this;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerPaginatedView(inflater.getContext());
        // Only a refresh does anything in these screen hooks: it copies totalCount into total,
        // while scrolling and progress have empty bodies.
        comments = new CommentsListPresenter(listView.getRecyclerView()) {
            @Override
            public void onPostRefresh() {
                setTotal(getTotalCount());
            }

            @Override
            public void scrollToComment() {
            }

            @Override
            public void showProgress() {
            }
        };
        // A missing key reads as false, so the screen does not scroll by default.
        comments.setNeedsScroll(requireArguments().getBoolean("scroll_to_comments"));
        // The poll rows come first and the comment rows after them; without a poll the first
        // adapter has zero items.
        listView.setAdapter(new ConcatAdapter(poll, new Rows()));
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPagination runs before attach so that delegate and its source exist before the helper
        // can call loadFirstPage.
        setPagination(createPagination(PaginationHelper.createWithOffset(this).setPageSize(20)));
        pagination.attach(listView);
        Bundle args = requireArguments();
        // The poll is fetched only for a post screen: a photo screen or a thread with a non-zero
        // comment_id skips it, and an absent comment_id reads as 0.
        if (!args.containsKey("photo_id") && args.getInt("comment_id") == 0) {
            // Ids are joined as owner_post, so owner 1 and post 42 give "1_42".
            trackSubscription(new WallGetById(new String[]{args.getInt("owner_id") + "_" + args.getInt("post_id")}).toUiObservable()
                    .subscribe(poll::show, ApiErrorHandler.INSTANCE));
        }
        // Photo screens get no options menu and so no report item.
        setHasOptionsMenu(!args.containsKey("photo_id"));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.post_view, menu);
    }

    /** Report sends the post (a thread's comment on a thread screen) to ReportContentActivity. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.report) {
            return super.onOptionsItemSelected(item);
        }
        Bundle args = requireArguments();
        // 0 when the key is absent, which makes the report about the post; otherwise the report is
        // about that comment.
        int comment = args.getInt("comment_id");
        startActivity(new Intent(requireContext(), ReportContentActivity.class).putExtra("type", comment != 0 ? "post_comment" : "post")
                .putExtra("ownerID", args.getInt("owner_id")).putExtra("itemID", comment != 0 ? comment : args.getInt("post_id")).putExtra("refer", "wall"));
        return true;
    }

    @Override
    public PaginationHelper createPagination(PaginationHelper.Builder builder) {
        // No extra builder settings are added; the page size comes from the caller in
        // onViewCreated.
        return builder.build();
    }

    @Override
    public void setPagination(PaginationHelper paginationHelper) {
        pagination = paginationHelper;
        Bundle args = requireArguments();
        // A missing sort_mode reads as 0 and so selects wall order.
        delegate = PaginationDelegateFactory.INSTANCE.create(args.getInt("sort_mode"), this, paginationHelper);
        // Both casts need the factory to return a PaginationDelegateAdapter, or a
        // ClassCastException is thrown. comment_id, 0 when absent, is passed to whichever source
        // is chosen.
        if (args.containsKey("photo_id")) {
            ((PaginationDelegateAdapter) delegate).setPhotoSource(args.getInt("owner_id"), args.getInt("photo_id"), args.getInt("comment_id"));
        } else {
            ((PaginationDelegateAdapter) delegate).setSource(args.getInt("owner_id"), args.getInt("post_id"), args.getInt("comment_id"));
        }
    }

    @Override
    public Observable<GetCommentsResult> loadFirstPage(PaginationHelper helper, boolean isReload) {
        // A first load and a reload make the same call, because isReload is not passed on.
        return delegate.loadComments(true, true);
    }

    @Override
    public Observable<GetCommentsResult> loadNext(int offset, PaginationHelper helper) {
        // The helper's offset is passed straight to the delegate.
        return delegate.loadPageAt(offset);
    }

    @Override
    public void onNewData(Observable<GetCommentsResult> observable, boolean isReload, PaginationHelper helper) {
        // A reload or offset 0 marks the page as the start of the list for NewDataConsumer; any
        // later offset marks a following page.
        boolean first = isReload || helper.getOffset() == 0;
        // Errors go to ApiErrorHandler, and the subscription is tracked so that onDestroyView ends
        // it.
        trackSubscription(observable.subscribe(new NewDataConsumer(comments, first), ApiErrorHandler.INSTANCE));
    }

    /** Loads the comment's next replies into the list, under those already shown. */
    private void loadThread(NewsComment comment) {
        // Passes the number of replies already loaded and the helper's page size, for example 3
        // and 20, and asks in ascending order; LoadThreadConsumer then places the result for this
        // comment.
        trackSubscription(((PaginationDelegateAdapter) delegate).request(comment.id, comment.replies.size(), pagination.getPageSize(), "asc")
                .toUiObservable().subscribe(new LoadThreadConsumer(comments, comment), ApiErrorHandler.INSTANCE));
    }

    /** The comments shown in this screen (all the post's, or the thread's). */
    public int getTotal() {
        return total;
    }

    @Override
    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void trackSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes pending requests but leaves the container usable if a new view is
        // created.
        disposables.clear();
        // pagination stays null until onViewCreated has set it.
        if (pagination != null) {
            pagination.release();
        }
    }

    @Override
    public void onCommentSelected(NewsComment comment) {
        Bundle args = requireArguments();
        // The thread screen gets the same owner and post, plus the selected comment's id.
        CommentThreadFragment.Builder thread = new CommentThreadFragment.Builder(args.getInt("owner_id"), args.getInt("post_id"), comment.id);
        // Passes photo_id on so that the thread screen receives the same source key as this one.
        if (args.containsKey("photo_id")) {
            thread.args.putInt("photo_id", args.getInt("photo_id"));
        }
        thread.open(requireContext());
    }

    @Override
    public void openScreen(Navigator navigator, int requestCode) {
        navigator.openFromFragment(this, requestCode);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRetry() {
        listView.showError();
    }

    @Override
    public void onRetry() {
        // Retry reruns the helper's load after showRetry has shown the list's error view.
        pagination.reload();
    }

    @Override
    public boolean canReply(NewsComment newsComment) {
        // The answer comes from canPost as given with the last page and is the same for every
        // comment.
        return comments.getCanPost();
    }

    @Override
    public boolean hasError() {
        return false;
    }

    @Override
    public ActivityLauncher getLauncher() {
        return null;
    }

    /**
     * These callbacks have empty bodies here, because comment rows are drawn by Rows and not by
     * BaseCommentViewHolder.
     */
    @Override
    public void bindCommentHolder(NewsComment newsComment, BaseCommentViewHolder holder) {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onCommentsLoaded() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPickingResult(Picking picking) {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void playAnimation(String url, VKAnimationView animationView) {
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public void setPageIndex(int index) {
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void setStatus(int status, String text) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showPage(int page) {
    }

    /** The post's poll above the comments, shown through PollViewerAdapter. */
    private final class PollRow extends RecyclerView.Adapter<PollViewerAdapter> {
        private PollAttachment attachment;

        void show(NewsEntry[] posts) {
            // Only the first entry is checked; an empty array, a non-Post entry or a post without
            // a poll leaves the row hidden.
            PollAttachment found = posts.length > 0 && posts[0] instanceof Post ? ((Post) posts[0]).poll : null;
            if (found != null) {
                attachment = found;
                notifyDataSetChanged();
                // A poll alone is enough to switch the paginated view to its list, even before any
                // comment page arrives.
                listView.showList();
            }
        }

        @Override
        public int getItemCount() {
            // One row when a poll was found and none otherwise, so nothing appears above the
            // comments without a poll.
            return attachment == null ? 0 : 1;
        }

        @NonNull
        @Override
        public PollViewerAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PollViewerAdapter holder = new PollViewerAdapter(parent);
            holder.setRef("wall");
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PollViewerAdapter holder, int position) {
            holder.bind(attachment);
        }
    }

    /** One row per comment: its text, and the count of replies still to see. */
    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Rows() {
            // Registers with the presenter's ListDataSet, whose notifyChanged, for example from
            // applyItems, is how changes to the rows reach this adapter.
            comments.getAdapter().register(this);
        }

        @Override
        public int getItemCount() {
            // Counts every row alike: comments, replies and show-more rows.
            return comments.getAdapter().size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is a plain TextView, and the view type only changes how it is bound.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommentDisplayItem item = comments.getAdapter().getItemAt(position);
            Context context = holder.itemView.getContext();
            TextView text = (TextView) holder.itemView;
            NewsComment comment = item.getComment();
            if (item.getViewType() == CommentsAdapter.showMoreType()) {
                // The text gives the count of replies still to load, so 10 total replies with 3
                // loaded shows 7; a row whose showMore is false gets empty text.
                text.setText(item.getShowMore() ? context.getString(R.string.wall_show_replies, comment.totalReplies - comment.replies.size()) : "");
                // Setting null removes a listener a recycled holder may still have.
                text.setOnClickListener(item.getShowMore() ? v -> loadThread(comment) : null);
            } else {
                text.setText(comment.text);
                // A comment or reply with replies not yet loaded opens its thread on tap, judged
                // by its own counts; any other row gets a null listener, which clears an old one.
                text.setOnClickListener(comment.totalReplies > comment.replies.size() ? v -> onCommentSelected(comment) : null);
            }
        }
    }
}
