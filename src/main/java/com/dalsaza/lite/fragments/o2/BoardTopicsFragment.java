/*
 * Shows a group's discussion board as a card list of topics, loaded page by page in h through
 * BoardGetTopics, with the group id read from the "group_id" argument that BoardTopicsNavigator
 * sets. A group admin or a topic's creator gets an action dialog to delete, close or open, pin or
 * unpin, or copy a link. Each change sends a request, and only its success callback edits the
 * topic's flags or its place in g0, then calls K to redraw without reloading. Creating a topic
 * opens the topic view and marks the list to reload on the next resume, while onActivityResult
 * inserts the returned topic locally.
 */
package com.dalsaza.lite.fragments.o2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.vk.api.base.ApiCallbackDisposable;
import com.vk.api.board.BoardCloseTopic;
import com.vk.api.board.BoardDeleteTopic;
import com.vk.api.board.BoardFixTopic;
import com.vk.api.board.BoardGetTopics;
import com.vk.core.dialogs.alert.VkAlertDialog;
import com.vk.core.ui.Provider;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.Screen;
import com.vk.core.util.TimeUtils;
import com.vk.core.util.ToastUtils;
import com.vk.navigation.Navigator;
import com.vk.profile.e.ProfileSectionTracker;
import com.vk.stickers.Stickers;
import com.dalsaza.lite.ActivityUtils;
import com.dalsaza.lite.R;
import com.dalsaza.lite.ViewUtils;
import com.dalsaza.lite.api.BoardTopic;
import com.dalsaza.lite.api.ResultlessCallback;
import com.dalsaza.lite.api.SimpleCallback;
import com.dalsaza.lite.auth.VKAccountManager;
import com.dalsaza.lite.data.GroupSaver;
import com.dalsaza.lite.data.Groups;
import com.dalsaza.lite.general.fragments.CardRecyclerFragment;
import com.dalsaza.lite.ui.holder.DiscussionHolder;

import io.reactivex.Observable;
import me.grishka.appkit.views.UsableRecyclerView;

public class BoardTopicsFragment extends CardRecyclerFragment<BoardTopic> implements DiscussionHolder.Listener {
    /**
     * Created on the first getAdapter call and reused after that, so K always notifies the same
     * instance the list is bound to.
     */
    private BoardTopicsAdapter topicsAdapter;
    /**
     * One-shot flag that onResume consumes by clearing it and calling C.
     */
    private boolean reloadOnResume = false;
    /**
     * Copied from response.order in h. toggleFixed matches only 1 and -1 (by updated) and 2 and -2
     * (by created). Any other value leaves an unpinned topic appended at the end.
     */
    private int sortMode;
    /**
     * Set from each loaded page and read in onCreateOptionsMenu to show or hide the new-topic
     * item.
     */
    private boolean canCreateTopic;

    public BoardTopicsFragment() {
        super(20);
    }

    /**
     * Nothing is deleted until the user confirms; "no" just dismisses the dialog.
     */
    private void showDeleteConfirmation(BoardTopic topic) {
        VkAlertDialog.Builder b = new VkAlertDialog.Builder(getActivity());
        b.setTitle(R.string.delete_topic_title);
        b.setMessage(R.string.delete_topic_confirm);
        b.setPositiveButton(R.string.yes, (dialog, which) -> deleteTopic(topic));
        b.setNegativeButton(R.string.no, null);
        b.show();
    }

    private void copyTopicLink(BoardTopic topic) {
        if (topic == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText("https://vk.com/topic" + (-getGroupId()) + "_" + topic.id);
        }
        ToastUtils.show(R.string.link_copied);
    }

    private void deleteTopic(BoardTopic topic) {
        // The topic leaves g0 only after the server confirms, so a failed request leaves the list
        // unchanged.
        ApiCallbackDisposable req = new BoardDeleteTopic(getGroupId(), topic.id)
                .withCallback(new ResultlessCallback(this) {
                    @Override
                    public void onSuccess() {
                        g0.remove(topic);
                        BoardTopicsFragment.this.K();
                    }
                });
        req.withContext(getActivity());
        req.execute();
    }

    private void toggleClosed(BoardTopic topic) {
        // Bit 1 of flags marks a closed topic. It is read before the request, and the request asks
        // for the opposite state. The local bit is flipped only on success.
        final boolean wasClosed = (topic.flags & 1) > 0;
        ApiCallbackDisposable req = new BoardCloseTopic(getGroupId(), topic.id, !wasClosed).withCallback(new ResultlessCallback(this) {
            @Override
            public void onSuccess() {
                final int strRes = wasClosed ? R.string.topic_opened : R.string.topic_closed;
                ToastUtils.show(strRes);

                // update topic
                if (wasClosed) {
                    topic.flags &= ~1;
                } else {
                    topic.flags |= 1;
                }
                BoardTopicsFragment.this.K();
            }
        });
        req.withContext(getActivity());
        req.execute();
    }

    private int getGroupId() {
        // Returns 0 when the argument is absent.
        return getArguments().getInt("group_id", 0);
    }

    private void toggleFixed(final BoardTopic target) {
        // Bit 2 of flags marks a pinned topic, handled the same way as the closed bit in
        // toggleClosed.
        final boolean wasFixed = (target.flags & 2) > 0;
        ApiCallbackDisposable req = new BoardFixTopic(getGroupId(), target.id, !wasFixed).withCallback(new ResultlessCallback(this) {
            @Override
            public void onSuccess() {
                final int strRes = wasFixed ? R.string.topic_unfixed : R.string.topic_fixed;
                ToastUtils.show(strRes);

                if (wasFixed) {
                    target.flags &= ~2;
                } else {
                    target.flags |= 2;
                }

                // Unfixing moves the topic into the gap that fits sortMode. With sortMode 1,
                // neighbours updated at 300 and 100 and a target at 200, it goes between them.
                // Pairs whose first item is fixed are skipped, except the gap just before the
                // first unfixed topic.
                if (wasFixed) {
                    // Removing the target first keeps it out of the neighbour comparisons below.
                    g0.remove(target);
                    boolean inserted = false;
                    // The loop visits pairs (i, i+1). With sortMode -1, neighbours at 100 and 300
                    // and a target at 200, 200 < 300 and 200 >= 100 hold, so it goes at i+1. A
                    // list with fewer than two items skips the loop and appends.
                    for (int i = 0; i < (g0.size() - 1); i++) {
                        final BoardTopic prev = g0.get(i);
                        final BoardTopic next = g0.get(i + 1);
                        // A pinned prev is never used as a lower bound. The pair counts only as
                        // the boundary between pinned and unpinned topics, and only if the target
                        // sorts before that first unpinned topic.
                        if ((prev.flags & 2) > 0) {
                            if ((next.flags & 2) == 0
                                    && ((sortMode == 1 && target.updated >= next.updated)
                                    || (sortMode == -1 && target.updated < next.updated)
                                    || (sortMode == 2 && target.created >= next.created)
                                    || (sortMode == -2 && target.created < next.created))) {
                                g0.add(i + 1, target);
                                inserted = true;
                                break;
                            }
                            continue;
                        }
                        // find the place between two topics that matches the sort order
                        if ((sortMode == 1 && target.updated < prev.updated && target.updated >= next.updated)
                                || (sortMode == -1 && target.updated < next.updated && target.updated >= prev.updated)
                                || (sortMode == 2 && target.created < prev.created && target.created >= next.created)
                                || (sortMode == -2 && target.created < next.created && target.created >= prev.created)) {
                            g0.add(i + 1, target);
                            inserted = true;
                            break;
                        }
                    }
                    // No matching gap means the target sorts after every unpinned topic, or
                    // sortMode is unrecognised, so it goes last.
                    if (!inserted) {
                        g0.add(target);
                    }
                } else {
                    // Pinning always moves the topic to index 0, ahead of any topics that were
                    // already pinned.
                    g0.remove(target);
                    g0.add(0, target);
                }
                BoardTopicsFragment.this.K();
            }
        });
        req.withContext(getActivity());
        req.execute();
    }

    private void showCreateTopicDialog() {
        // The input sits in a FrameLayout padded 20 dp left and right and 10 dp top and bottom, so
        // it does not touch the dialog edges.
        final EditText input = new EditText(getActivity());
        input.setHint(R.string.discussion_title_hint);
        input.setTextColor(VKThemeHelper.resolveColor(R.attr.text_primary));
        input.setHintTextColor(VKThemeHelper.resolveColor(R.attr.text_secondary));
        FrameLayout ll = new FrameLayout(getActivity());
        final int pad = Screen.dpToPx(10.0F);
        int hPad = Screen.dp(20);
        ll.setPadding(hPad, pad, hPad, pad);
        ll.addView(input);

        VkAlertDialog.Builder b = new VkAlertDialog.Builder(getActivity());
        b.setTitle(R.string.create_topic);
        b.setView(ll);
        // reloadOnResume is set before the empty-title check, so even an empty or blank title
        // still triggers a reload on resume. The untrimmed title goes to the topic view with id
        // -1.
        b.setPositiveButton(R.string.ok, (dialog, which) -> {
            reloadOnResume = true;
            String title = input.getText().toString();
            if (title.trim().length() == 0)
                return;
            new BoardTopicViewFragment.BoardTopicViewNavigator(-1, getGroupId(), title)
                    .go(getActivity());
        });
        b.setNegativeButton(R.string.cancel, null);
        b.show();
        // Posting the keyboard request to the input's queue lets the dialog's view be set up
        // first.
        input.post(() -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    @Override
    public void K() {
        // API success callbacks call K, so the adapter notification is forced onto the UI thread.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topicsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BoardTopicsAdapter getAdapter() {

        if (topicsAdapter == null) {
            topicsAdapter = new BoardTopicsAdapter();
        }
        return topicsAdapter;
    }

    /**
     * @param topic     topic to open
     */
    public void openTopic(BoardTopic topic, boolean scrollEnd) {
        // The topic view gets the admin status, the closed bit and the comment count for scrolling
        // to the end.
        BoardTopicViewFragment.BoardTopicViewNavigator navigator = new BoardTopicViewFragment.BoardTopicViewNavigator(topic.id, getGroupId(), topic.title);
        navigator.setAdmin(Groups.isAdmin(getGroupId()));
        navigator.setClosed((topic.flags & 1) > 0);
        navigator.setScrollToEnd(scrollEnd, topic.numComments);
        navigator.go(getActivity());
    }

    public boolean showTopicActions(BoardTopic topic) {
        // Returns false without showing anything when the user is neither an admin nor the
        // creator, and true once the dialog is shown.
        boolean canManage = Groups.isAdmin(getGroupId()) || (topic.creatorId == VKAccountManager.getCurrent().getUid());
        if (!canManage) {
            return false;
        }

        VkAlertDialog.Builder b = new VkAlertDialog.Builder(getActivity());
        String di = getResources().getString(R.string.delete);
        String ci = getResources().getString((topic.flags & 1) > 0
                                             ? R.string.open_topic
                                             : R.string.close_topic);
        String pi = getResources().getString((topic.flags & 2) > 0
                                             ? R.string.unfix_topic
                                             : R.string.fix_topic);
        String ll = getResources().getString(R.string.copy_link);
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cases follow the order of the item array passed to setItems: delete, close
                // or open, pin or unpin, copy link.
                switch (which) {
                    case 0: {
                        showDeleteConfirmation(topic);
                        break;
                    }
                    case 1: {
                        toggleClosed(topic);
                        break;
                    }
                    case 2: {
                        toggleFixed(topic);
                        break;
                    }
                    case 3: {
                        copyTopicLink(topic);
                        break;
                    }
                }
            }
        };
        b.setItems(new String[]{di, ci, pi, ll}, ocl);
        b.show();
        return true;
    }

    public void h(int offset, int count) {
        // T holds the pending request so onDestroy can dispose of it. It is cleared on success.
        // Referenced groups go to GroupSaver before the topics are handed to a.
        T = new BoardGetTopics(getGroupId(), offset, count)
                .withCallback(new SimpleCallback<BoardGetTopics.Response>(this) {
                    @Override
                    public void onSuccess(BoardGetTopics.Response response) {
                        Observable.fromIterable(response.groups).subscribe(GroupSaver.INSTANCE);
                        BoardTopicsFragment.this.a(response.topics);
                        canCreateTopic = response.canCreateTopic;
                        q1();
                        sortMode = response.order;
                        T = null;
                    }
                }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK builds a local topic: id and title from the extras,
        // both timestamps set to now, one comment, creator set to the current user.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // TRY TO PLACE NEW TOPIC WITHOUT RELOADING
            BoardTopic newTopic = new BoardTopic();
            newTopic.id = data.getIntExtra("id", 0);
            int time = TimeUtils.now();
            newTopic.created = time;
            newTopic.updated = time;
            newTopic.title = data.getStringExtra("title");
            VKAccountManager.getCurrent().getUid();
            newTopic.numComments = 1;
            newTopic.creatorId = VKAccountManager.getCurrent().getUid();

            // The new topic goes in just before the first unpinned topic. If g0 is empty or every
            // topic is pinned, nothing is inserted and only K runs.
            for (int i = 0; i < g0.size(); i++) {
                if ((g0.get(i).flags & 2) == 0) {
                    g0.add(i, newTopic);
                    break;
                }
            }
            K();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity link and section tracker use "board" plus the group id and the negated
        // group id. W4 runs here on each attach.
        ActivityUtils.setActivityLink(activity, "board" + getGroupId());
        ProfileSectionTracker.trackSectionOpen(-getGroupId(), "board_group");

        W4();
        setTitle(R.string.topics);
        setHasOptionsMenu(true);

        Stickers.INSTANCE.refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.board_topics, menu);
        // Visibility reflects canCreateTopic as it was when the menu was built.
        menu.findItem(R.id.new_topic).setVisible(canCreateTopic);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of a page request still in flight, so its callback does not run on a destroyed
        // fragment.
        if (T != null) {
            T.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.new_topic) {
            showCreateTopicDialog();
        }
        // Every item reports as handled, including ones other than new_topic.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always refreshes the adapter, so changes made while paused show up. Reloads only when
        // the create dialog asked for it.
        K();

        if (reloadOnResume) {
            reloadOnResume = false;
            C();
        }
    }


    /**
     * Stores the group id under "group_id", the key getGroupId reads.
     */
    public static class BoardTopicsNavigator extends Navigator {
        public BoardTopicsNavigator(int gid) {
            super(BoardTopicsFragment.class);
            super.args.putInt("group_id", gid);
        }
    }

    /**
     * Reads g0 directly for both the count and the bound item, and returns the same block type for
     * every row.
     */
    protected class BoardTopicsAdapter extends UsableRecyclerView.d<DiscussionHolder> implements Provider {
        @Override
        public void onBindViewHolder(DiscussionHolder holder, int position) {
            holder.bind(g0.get(position));
        }

        @Override
        public int getItemCount() {
            return g0.size();
        }

        @Override
        public int getBlockType(int position) {
            return 6;
        }

        @Override
        public DiscussionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DiscussionHolder(viewGroup.getContext(), BoardTopicsFragment.this);
        }
    }
}
