/*
 * Renders a set of cover thumbnails with an artist line by reusing the share_link_item layout.
 * buildView inflates it, hides its close button and its user and site name views, and keeps the
 * cover and title views in fields. bind fills those views from the "thumbs" list and the "artist"
 * string of a Bundle.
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

import com.dalsaza.lite.R;
import com.vk.core.util.Screen;
import com.vk.music.view.ThumbsImageView;

public final class ThumbsAttachmentType extends BaseAttachmentType {

    private ThumbsImageView thumbsView;
    private TextView artistView;

    ThumbsAttachmentType(@Nullable Bundle data) {
        super(data);
    }

    @Override
    public void bind(@NonNull Bundle data) {
        // These fields are not null-checked, so buildView must run before bind.
        thumbsView.setThumbs(data.getParcelableArrayList("thumbs"));
        artistView.setText(data.getString("artist"));
    }

    @NonNull
    @Override
    View buildView(@NonNull Context context, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.share_link_item, parent, false);

        thumbsView = (ThumbsImageView) view.findViewById(R.id.share_link_cover_iv);
        // The artist text goes into the layout's title view.
        artistView = (TextView) view.findViewById(R.id.share_link_title_tv);

        ((ViewGroup.MarginLayoutParams) thumbsView.getLayoutParams()).setMarginStart(Screen.dp(16));
        view.setBackground(null);
        view.findViewById(R.id.close_iv).setVisibility(View.GONE);
        view.findViewById(R.id.share_link_user_tv).setVisibility(View.GONE);
        view.findViewById(R.id.share_link_site_name_tv).setVisibility(View.GONE);
        return view;
    }
}
