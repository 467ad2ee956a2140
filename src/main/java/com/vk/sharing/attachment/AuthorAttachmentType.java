/*
 * Renders an author row for a shared attachment: a round avatar and, to its right, the author's
 * name above a fixed title string taken from titleRes. buildView creates the views and keeps the
 * avatar and name in fields. bind then fills them from the "authorPhotoUrl" and "authorName"
 * values of a Bundle. bind does nothing for a view that buildView hasn't created yet.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dalsaza.lite.R;
import com.vk.core.ui.Font;
import com.vk.core.util.Screen;
import com.vk.imageloader.view.VKCircleImageView;
import com.vk.imageloader.view.VKImageView;

public class AuthorAttachmentType extends BaseAttachmentType {

    /**
     * String resource shown as the title line; it is set per instance by the constructor and never
     * changed.
     */
    @StringRes private final int titleRes;

    @Nullable private VKImageView avatarView;
    @Nullable private TextView nameView;

    AuthorAttachmentType(@Nullable Bundle data, @StringRes final int titleRes) {
        super(data);
        this.titleRes = titleRes;
    }

    @Override
    public final void bind(@NonNull Bundle data) {
        // Both views are null until buildView runs, so these checks make an early bind a no-op.
        if (avatarView != null) {
            avatarView.loadUrl(data.getString("authorPhotoUrl"));
        }
        if (nameView != null) {
            nameView.setText(data.getString("authorName"));
        }
    }

    @NonNull
    @Override
    public final View buildView(@NonNull Context context, @NonNull ViewGroup parent) {
        FrameLayout layout = new FrameLayout(context);

        avatarView = new VKCircleImageView(context);
        avatarView.setPlaceholderImage(R.drawable.share_user_placeholder);
        // The avatar is 48dp square, and the name and title start at 60dp, which leaves a 12dp gap
        // between the avatar and the text.
        final int avatarSize = Screen.dp(48);
        layout.addView(avatarView, new FrameLayout.LayoutParams(avatarSize, avatarSize));

        final int nameMarginStart = Screen.dp(60);
        nameView = new TextView(context);
        nameView.setTypeface(Font.Companion.getRegular());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nameView.setTextColor(ContextCompat.getColor(context, R.color.share_author_name));
        nameView.setIncludeFontPadding(false);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setCompoundDrawablePadding(Screen.dp(6));
        nameView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.share_author_icon), null, null, null);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT, so the name row spans the width after its 60dp start margin; it is
        // 20dp tall, sits 4dp from the top and has a leading author icon 6dp from the text.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, Screen.dp(20));
        lp.setMargins(nameMarginStart, Screen.dp(4), 0, 0);
        layout.addView(nameView, lp);

        TextView titleView = new TextView(context);
        titleView.setText(titleRes);
        titleView.setTypeface(Font.Companion.getRegular());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.share_author_title));
        titleView.setIncludeFontPadding(false);
        lp = new FrameLayout.LayoutParams(-1, Screen.dp(20));
        // At 26dp the title sits 2dp below the name row, which runs from 4dp to 24dp.
        lp.setMargins(nameMarginStart, Screen.dp(26), 0, 0);
        layout.addView(titleView, lp);

        return layout;
    }
}
