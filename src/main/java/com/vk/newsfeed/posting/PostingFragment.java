package com.vk.newsfeed.posting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalsaza.lite.R;
import com.dalsaza.lite.api.SimpleCallback;
import com.vk.api.board.BoardEditComment;
import com.vk.core.fragments.FragmentImpl;
import com.vk.navigation.Navigator;

/**
 * The text editor of a post or comment. In edit mode for a board comment (arguments group_id,
 * topic_id, comment_id, text) saving changes the comment, returns RESULT_OK with "comment_id" and
 * "text", and closes.
 */
public class PostingFragment extends FragmentImpl {
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(inflater.getContext());
        input.setText(requireArguments().getString("text"));
        Button save = new Button(inflater.getContext());
        save.setText(R.string.ok);
        save.setOnClickListener(v -> save());
        layout.addView(input);
        layout.addView(save);
        return layout;
    }

    private void save() {
        String text = input.getText().toString().trim();
        Bundle args = requireArguments();
        if (text.isEmpty() || !args.containsKey("comment_id")) {
            return;
        }
        int commentId = args.getInt("comment_id");
        new BoardEditComment(args.getInt("group_id"), args.getInt("topic_id"), commentId, text).withCallback(new SimpleCallback<Boolean>(this) {
            @Override
            public void onSuccess(Boolean done) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("comment_id", commentId).putExtra("text", text));
                finish();
            }
        }).withContext(getActivity()).execute();
    }

    public static class Builder extends Navigator {
        public Builder(Class<? extends PostingFragment> fragment) {
            super(fragment);
        }

        /** Edit mode: the board comment (topic of group gid) with its current text. */
        public Builder editBoardComment(int gid, int topicId, int commentId, String text) {
            args.putInt("group_id", gid);
            args.putInt("topic_id", topicId);
            args.putInt("comment_id", commentId);
            args.putString("text", text);
            return this;
        }
    }
}
