/*
 * Renders a music track row from the share_track_item layout, with its menu hidden and its
 * background removed; bind sets the "thumb", "title" and "artist" values from a Bundle into the
 * views that buildView stored.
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
import com.vk.dto.music.Thumb;
import com.vk.music.view.ThumbsImageView;

public final class TrackAttachmentType extends BaseAttachmentType {

    private ThumbsImageView thumbView;
    private TextView titleView;
    private TextView artistView;

    TrackAttachmentType(@Nullable Bundle data) {
        super(data);
    }

    @Override
    public void bind(@NonNull Bundle data) {
        // The fields are not null-checked, so buildView has to run first, and the "thumb" entry
        // must hold a Thumb or the cast fails.
        thumbView.setThumb((Thumb) data.getParcelable("thumb"));
        titleView.setText(data.getString("title"));
        artistView.setText(data.getString("artist"));
    }

    @NonNull
    @Override
    View buildView(@NonNull Context context, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_track_item, parent, false);
        thumbView = (ThumbsImageView) view.findViewById(R.id.share_track_thumb);
        titleView = (TextView) view.findViewById(R.id.share_track_title);
        artistView = (TextView) view.findViewById(R.id.share_track_artist);
        view.setBackground(null);
        view.findViewById(R.id.share_track_menu).setVisibility(View.GONE);
        return view;
    }
}
