/*
 * Shows one good, chosen by the "owner_id" and "id" arguments that Builder sets. Once the view
 * exists, it requests the good and its comments, and the callbacks fill the text views kept in
 * fields. A successful comment send reloads the comments and posts a MarketEvents for the owner on
 * RxBus. A MarketFragment showing that owner reacts to that event.
 */
package com.dalsaza.lite.fragments.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.lite.api.SimpleCallback;
import com.vk.api.market.MarketCreateComment;
import com.vk.api.market.MarketGetById;
import com.vk.api.market.MarketGetComments;
import com.vk.core.fragments.FragmentImpl;
import com.vk.dto.common.Good;
import com.vk.dto.common.data.VKList;
import com.vk.navigation.Navigator;

import app.core.market.events.MarketEvents;
import base.helpers.events.RxBus;

/** Product screen: the good, its comments, and a box where Enter sends a comment. */
public class GoodFragment extends FragmentImpl {
    private TextView title;
    private TextView description;
    private TextView comments;
    private EditText input;

    private int ownerId() {
        // If the argument is missing, Bundle.getInt returns 0.
        return requireArguments().getInt("owner_id");
    }

    private int goodId() {
        return requireArguments().getInt("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(inflater.getContext());
        description = new TextView(inflater.getContext());
        comments = new TextView(inflater.getContext());
        input = new EditText(inflater.getContext());
        // A single line keeps Enter from becoming a line break, so handleKey can treat it as send.
        input.setSingleLine(true);
        input.setOnKeyListener(new GoodFragmentKeyListener(this));
        layout.addView(title);
        layout.addView(description);
        layout.addView(comments);
        layout.addView(input);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new MarketGetById(ownerId(), goodId()).withCallback(new SimpleCallback<Good>(this) {
            @Override
            public void onSuccess(Good good) {
                title.setText(good.title);
                requireActivity().setTitle(good.title);
                // The price goes on its own line under the description.
                description.setText(good.description + "\n" + good.priceText);
            }
        }).execute();
        loadComments();
    }

    private void loadComments() {
        new MarketGetComments(ownerId(), goodId()).withCallback(new SimpleCallback<VKList<String>>(this) {
            @Override
            public void onSuccess(VKList<String> texts) {
                // Comments are joined one per line. An empty list clears the text.
                comments.setText(TextUtils.join("\n", texts));
            }
        }).execute();
    }

    /** Enter in the comment box sends the comment; the key is consumed on press and release. */
    public boolean handleKey(View view, int keyCode, KeyEvent event) {
        // Keys other than Enter return false, so the box still handles normal typing.
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
        String text = input.getText().toString().trim();
        // Enter sends only on release. The press is consumed without sending, so one keystroke
        // sends at most once. The text is trimmed: "  hi " sends "hi", and an all-space text sends
        // nothing, though Enter is still consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && !text.isEmpty()) {
            // The box is cleared before the request, so the text is gone even if the send fails.
            input.setText("");
            new MarketCreateComment(ownerId(), goodId(), text).withCallback(new SimpleCallback<Integer>(this) {
                @Override
                public void onSuccess(Integer id) {
                    loadComments();
                    // The event carries the owner, so only market lists of that owner respond.
                    RxBus.instance.post(new MarketEvents(ownerId()));
                }
            }).withContext(getActivity()).execute();
        }
        return true;
    }

    public static class Builder extends Navigator {
        /** Where the product was opened from. */
        public enum Source {
            link,
            market
        }

        public Builder(Source source, int ownerId, int id) {
            super(GoodFragment.class);
            // The source is stored by its enum name, for example "market".
            args.putString("source", source.name());
            args.putInt("owner_id", ownerId);
            args.putInt("id", id);
        }
    }
}
