/*
 * Binds a board topic's title and a pluralised comment count into the discussion_item layout, and
 * routes taps to the Listener.
 */
package com.dalsaza.lite.ui.holder;

import android.content.Context;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.BoardTopic;

import me.grishka.appkit.views.UsableRecyclerView;

/** A board topic row: a tap opens it, a tap on the comment count opens it at its end, a long tap asks for its actions. */
public class DiscussionHolder extends RecyclerHolder<BoardTopic> implements UsableRecyclerView.g {
    private final Listener listener;
    private final TextView title;
    private final TextView comments;

    public DiscussionHolder(Context context, Listener listener) {
        super(R.layout.discussion_item, context);
        this.listener = listener;
        title = findView(R.id.title);
        comments = findView(R.id.subtitle);
        // Listeners read item at tap time, so they act on the topic bound last. A tap on the count
        // passes scrollEnd as true.
        comments.setOnClickListener(v -> listener.openTopic(item, true));
        // The long tap is consumed only when showTopicActions returns true.
        itemView.setOnLongClickListener(v -> listener.showTopicActions(item));
    }

    @Override
    public void onBind(BoardTopic topic) {
        title.setText(topic.title);
        // The count is both the plural quantity and the format argument.
        comments.setText(itemView.getResources().getQuantityString(R.plurals.board_comments, topic.numComments, topic.numComments));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void b() {
        listener.openTopic(item, false);
    }

    public interface Listener {
        void openTopic(BoardTopic topic, boolean scrollEnd);

        boolean showTopicActions(BoardTopic topic);
    }
}
