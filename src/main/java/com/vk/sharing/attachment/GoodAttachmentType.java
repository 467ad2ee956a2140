/*
 * Shows a product attachment as a 96 by 72 dp thumbnail fully covered by a dark overlay, with a
 * centred title and cost in white text. buildView creates the views and stores the thumbnail,
 * title and cost views in fields. bind runs after it and fills them from the "thumbUrl", "title"
 * and "cost" Bundle entries. Before buildView runs, the fields are null and bind leaves everything
 * unchanged.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vk.core.ui.Font;
import com.vk.core.util.Screen;
import com.vk.imageloader.view.VKImageView;
import com.vk.sqliteext.observer.R;

public final class GoodAttachmentType extends BaseAttachmentType {
    @Nullable
    private VKImageView thumbView;
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView costView;

    GoodAttachmentType(@Nullable Bundle bundle) {
        super(bundle);
    }

    @Override
    public void bind(@NonNull Bundle data) {
        // The URL string goes straight to loadUrl with no Uri parsing, so a null value is passed
        // through unchanged.
        if (thumbView != null) thumbView.loadUrl(data.getString("thumbUrl"));
        if (titleView != null) titleView.setText(data.getString("title"));
        if (costView != null) costView.setText(data.getString("cost"));
    }

    @Override
    @NonNull
    View buildView(@NonNull Context ctx, @NonNull ViewGroup parent) {
        FrameLayout root = new FrameLayout(ctx);

        int thumbWidth = Screen.dp(96);
        int thumbHeight = Screen.dp(72);

        FrameLayout thumbCtnr = new FrameLayout(ctx);

        thumbView = new VKImageView(ctx);
        thumbView.setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(ctx, R.color.placeholder_icon_background)));
        // Both the image and the overlay match this container, whose fixed size is only applied
        // when it is added to root below.
        thumbCtnr.addView(thumbView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout textCtnr = new FrameLayout(ctx);
        textCtnr.setBackgroundResource(R.drawable.bg_black_corners_2);
        int padding = Screen.dp(4);
        textCtnr.setPadding(padding, padding, padding, padding);
        // The overlay is added after the image, so its dark rounded background is drawn on top of
        // the whole thumbnail.
        thumbCtnr.addView(textCtnr, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(ctx);
        titleView.setTypeface(Font.titleTypeface());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(0xffffffff);
        titleView.setIncludeFontPadding(false);
        // The title may take two lines and the cost one; longer text is cut with an ellipsis at
        // the end.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        costView = new TextView(ctx);
        costView.setTypeface(Font.Companion.labelTypeface());
        costView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        costView.setTextColor(0xffffffff);
        costView.setIncludeFontPadding(false);
        costView.setMaxLines(1);
        costView.setEllipsize(TextUtils.TruncateAt.END);
        costView.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(costView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Gravity.CENTER places the wrap-height text column in the middle of the overlay, both
        // vertically and horizontally.
        textCtnr.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The 96 by 72 dp size is set only here; the image and the overlay fill it through
        // MATCH_PARENT.
        root.addView(thumbCtnr, new FrameLayout.LayoutParams(thumbWidth, thumbHeight));

        return root;
    }
}
