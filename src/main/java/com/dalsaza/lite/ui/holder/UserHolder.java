package com.dalsaza.lite.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.vk.common.functions.VoidF1;
import com.vk.dto.user.UserProfile;

/** A user row: a tap opens the user; an actionable row has a button that acts on the user. */
public class UserHolder<T extends UserProfile> extends RecyclerHolder<T> {
    private final TextView name;
    private VoidF1<T> clickListener;
    private VoidF1<T> actionListener;

    private UserHolder(ViewGroup parent) {
        super(R.layout.user_item_actionable, parent);
        name = findView(R.id.title);
        itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.accept(item);
        });
        findView(R.id.action).setOnClickListener(v -> {
            if (actionListener != null) actionListener.accept(item);
        });
    }

    public static <T extends UserProfile> UserHolder<T> actionable(ViewGroup parent) {
        return new UserHolder<>(parent);
    }

    public UserHolder<T> setClickListener(VoidF1<T> listener) {
        clickListener = listener;
        return this;
    }

    public UserHolder<T> setActionListener(VoidF1<T> listener) {
        actionListener = listener;
        return this;
    }

    @Override
    public void onBind(T user) {
        name.setText(user.fullName);
    }
}
