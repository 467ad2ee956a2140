/*
 * Builds user rows in two layouts. The plain and compact factories use discussion_item with the
 * subtitle hidden, the compact one adding 12 dp side padding and 6 dp top and bottom padding. The
 * actionable factory uses user_item_actionable, which has a separate action button. Each row shows
 * the user's full name. Which listeners fire depends on the layout: the first constructor wires
 * only the long tap, the second the row tap and the button. Listeners are looked up at tap time,
 * so the fluent setters may be called after creation.
 */
package com.dalsaza.lite.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.lite.R;
import com.vk.common.functions.VoidF1;
import com.vk.core.util.Screen;
import com.vk.dto.user.UserProfile;

import me.grishka.appkit.views.UsableRecyclerView;

/**
 * A user row: a tap opens the user, a long tap selects them; an actionable row has a button that
 * acts on the user.
 */
public class UserHolder<T extends UserProfile> extends RecyclerHolder<T> implements UsableRecyclerView.g {
    private final TextView name;
    private VoidF1<T> selectListener;
    private VoidF1<T> openListener;
    private VoidF1<T> clickListener;
    private VoidF1<T> actionListener;

    private UserHolder(ViewGroup parent, boolean compact) {
        super(R.layout.discussion_item, parent);
        name = findView(R.id.title);
        findView(R.id.subtitle).setVisibility(View.GONE);
        if (compact) itemView.setPadding(Screen.dp(12), Screen.dp(6), Screen.dp(12), Screen.dp(6));
        itemView.setOnLongClickListener(v -> {
            if (selectListener != null) selectListener.accept(item);
            // The long tap is consumed only when a select listener is set.
            return selectListener != null;
        });
    }

    private UserHolder(ViewGroup parent) {
        super(R.layout.user_item_actionable, parent);
        name = findView(R.id.title);
        itemView.setOnClickListener(v -> {
            // Without a click listener the tap is ignored; the same holds for the action button.
            if (clickListener != null) clickListener.accept(item);
        });
        findView(R.id.action).setOnClickListener(v -> {
            if (actionListener != null) actionListener.accept(item);
        });
    }

    public static <T extends UserProfile> UserHolder<T> create(ViewGroup parent) {
        return new UserHolder<>(parent, false);
    }

    public static <T extends UserProfile> UserHolder<T> createCompact(ViewGroup parent) {
        return new UserHolder<>(parent, true);
    }

    public static <T extends UserProfile> UserHolder<T> actionable(ViewGroup parent) {
        return new UserHolder<>(parent);
    }

    public UserHolder<T> setSelectListener(VoidF1<T> listener) {
        selectListener = listener;
        return this;
    }

    public UserHolder<T> setOpenListener(VoidF1<T> listener) {
        openListener = listener;
        return this;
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

    @Override
    public boolean isEnabled() {
        // Rows without an open listener report themselves disabled.
        return openListener != null;
    }

    @Override
    public void b() {
        openListener.accept(item);
    }
}
