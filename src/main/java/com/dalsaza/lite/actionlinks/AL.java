/*
 * Holds the action-link contracts and four static factories. Each factory builds a view, builds a
 * presenter from that view and the AddListener, shows the view and returns the presenter.
 * Presenter and Lifecycle take their default behavior from nested helper classes. With those
 * defaults, back is not consumed, destroy does nothing, and a poll counts as present when
 * getPoll() is non-null.
 */
package com.dalsaza.lite.actionlinks;

import android.content.Context;

import com.dalsaza.lite.actionlinks.ui.list.poll.AddPoll;
import com.dalsaza.lite.actionlinks.ui.list.poll.AddPollDialog;
import com.dalsaza.lite.actionlinks.ui.list.poll.AddPollPresenter;
import com.dalsaza.lite.actionlinks.views.fragments.add.AddLink;
import com.dalsaza.lite.actionlinks.views.fragments.add.AddLinkPresenter;
import com.dalsaza.lite.actionlinks.views.fragments.add.AddLinkView;
import com.dalsaza.lite.actionlinks.views.fragments.wall.AddWall;
import com.dalsaza.lite.actionlinks.views.fragments.wall.AddWall1;
import com.dalsaza.lite.actionlinks.views.fragments.wall.AddWallPresenter;
import com.dalsaza.lite.actionlinks.views.fragments.wall.AddWallView;
import com.vk.dto.actionlinks.ActionLink;
import com.vk.dto.polls.Poll;
import com.vk.navigation.ModalDialogCallback;

/** Action links: the contracts their screens share, and the calls that open those screens. */
public final class AL {
    /**
     * The class cannot be instantiated; only its nested types and static methods are used.
     */
    private AL() {
    }

    public interface AddListener {
        void onLinkAdded(ActionLink link);
    }

    public enum SourceType {
        CommunityArticle, CommunityGood, Live, Video
    }

    public interface Presenter {
        default boolean onBackPressed() {
            // Defaults returns false, so a presenter does not consume back unless it overrides
            // this.
            return Defaults.onBackPressed(this);
        }

        default void onDestroy() {
            Defaults.onDestroy(this);
        }

        final class Defaults {
            public static boolean onBackPressed(Presenter presenter) {
                return false;
            }

            public static void onDestroy(Presenter presenter) {
            }
        }
    }

    public interface View<P> {
    }

    public interface PollListener<P> extends View<P> {
    }

    /** A presenter that holds a poll. */
    public interface Lifecycle extends Presenter {
        Poll getPoll();

        void attachPoll(Poll poll);

        default boolean hasPoll() {
            // A poll is present when getPoll() is non-null. clearPoll attaches null, so hasPoll()
            // returns false afterwards.
            return PollActionsHelpers.hasPoll(this);
        }

        default void clearPoll() {
            PollActionsHelpers.clearPoll(this);
        }

        final class PollActionsHelpers {
            public static boolean hasPoll(Lifecycle lifecycle) {
                return lifecycle.getPoll() != null;
            }

            public static void clearPoll(Lifecycle lifecycle) {
                lifecycle.attachPoll(null);
            }
        }
    }

    public static AddLink showAddLink(Context context, AddListener listener, int userId, SourceType type, ModalDialogCallback callback) {
        AddLinkView view = new AddLinkView(context, callback);
        // The view is created first so that the presenter can be built around it.
        AddLinkPresenter presenter = new AddLinkPresenter(view, listener, type);
        view.show();
        return presenter;
    }

    public static AddWall1 showAddWall(Context context, AddListener listener, int userId, SourceType type, ModalDialogCallback callback) {
        // Wall posts use AddWall.Type.POST, and showAddGoods below opens the same screen with
        // PRODUCT.
        return showWall(context, listener, AddWall.Type.POST, callback);
    }

    public static AddWall1 showAddGoods(Context context, AddListener listener, int userId, SourceType type, ModalDialogCallback callback) {
        return showWall(context, listener, AddWall.Type.PRODUCT, callback);
    }

    /**
     * The same type goes to both the view and the presenter, so they agree on which screen this
     * is.
     */
    private static AddWall1 showWall(Context context, AddListener listener, AddWall.Type type, ModalDialogCallback callback) {
        AddWallView view = new AddWallView(context, type, callback);
        AddWallPresenter presenter = new AddWallPresenter(view, listener, type);
        view.show();
        return presenter;
    }

    public static AddPoll showAddPoll(Context context, AddListener listener, int userId, ModalDialogCallback callback) {
        AddPollDialog view = new AddPollDialog(context, callback);
        // Unlike the other presenters, the poll presenter takes no type.
        AddPollPresenter presenter = new AddPollPresenter(view, listener);
        view.show();
        return presenter;
    }
}
