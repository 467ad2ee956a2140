/*
 * Shows a link attachment by reusing the share_link_item layout in trimmed form: its background is
 * cleared and the site name, user and close views are hidden. buildView keeps the cover and title
 * views, which bind then fills from the "thumbs" list and the "title" string.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vk.core.util.Screen;
import com.vk.music.view.ThumbsImageView;
import com.vk.sqliteext.observer.R;

public final class LinkAttachmentType extends BaseAttachmentType {

    private ThumbsImageView thumbsView;
    private TextView titleView;

    LinkAttachmentType(@Nullable Bundle bundle) {
        super(bundle);
    }

    @Override
    public void bind(@NonNull Bundle data) {
        // Neither field is null-checked, so bind must run after buildView or it throws
        // NullPointerException.
        thumbsView.setThumbs(data.getParcelableArrayList("thumbs"));
        titleView.setText(data.getString("title"));
    }

    @Override
    @NonNull
    View buildView(@NonNull Context ctx, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding it to parent.
        View view = LayoutInflater.from(ctx).inflate(R.layout.share_link_item, parent, false);
        thumbsView = (ThumbsImageView) view.findViewById(R.id.share_link_cover_iv);
        titleView = (TextView) view.findViewById(R.id.share_link_title_tv);

        ViewGroup.MarginLayoutParams thumbsLp = (ViewGroup.MarginLayoutParams) thumbsView.getLayoutParams();
        thumbsLp.setMarginStart(Screen.dp(16));
        view.setBackground(null);
        view.findViewById(R.id.share_link_site_name_tv).setVisibility(View.GONE);
        view.findViewById(R.id.share_link_user_tv).setVisibility(View.GONE);
        view.findViewById(R.id.close_iv).setVisibility(View.GONE);
        return view;
    }
}
