/*
 * Shows a document attachment as a 96 by 72 dp thumbnail with a small dark label at its bottom
 * centre giving the file extension and size. buildView creates the views and keeps the thumbnail
 * and label in fields. bind reads "thumbUrl", "extension" and "size" from a Bundle and fills them;
 * createView calls it afterwards when a bundle was supplied. Until buildView runs, both fields are
 * null and bind changes nothing.
 */
package com.vk.sharing.attachment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vk.core.ui.Font;
import com.vk.core.util.Screen;
import com.vk.imageloader.ImageScreenSize;
import com.vk.imageloader.view.VKImageView;
import com.vk.sqliteext.observer.R;
import com.dalsaza.lite.ui.holder.attachments.DocumentHolder;

public final class DocumentAttachmentType extends BaseAttachmentType {
    @Nullable
    private VKImageView thumbView;
    @Nullable
    private TextView extensionView;

    DocumentAttachmentType(@Nullable Bundle bundle) {
        super(bundle);
    }

    // Builds the "EXT, size" label; either part is left out when missing.
    @NonNull
    private static String formatExtensionInfo(@Nullable String ext, int size, @NonNull Resources res) {
        // With ext "pdf" and size 2048 the label is "PDF, " followed by
        // DocumentHolder.formatSize's text. A null ext with size 0 gives an empty string, and any
        // size of 0 or below counts as missing.
        if (ext != null) {
            if (size > 0) {
                return ext.toUpperCase() + ", " + DocumentHolder.formatSize(size, res);
            } else {
                return ext.toUpperCase();
            }
        } else {
            if (size > 0) {
                return DocumentHolder.formatSize(size, res);
            } else {
                return "";
            }
        }
    }

    @Override
    public void bind(@NonNull Bundle data) {
        String thumbUrl = data.getString("thumbUrl");
        // A null URL reaches loadImage as a null Uri instead of going through Uri.parse.
        if (thumbView != null) thumbView.loadImage(thumbUrl != null ? Uri.parse(thumbUrl) : null, ImageScreenSize.SMALL);
        if (extensionView != null) {
            // Bundle.getInt returns 0 for an absent "size" key, so the size part is then left out.
            extensionView.setText(formatExtensionInfo(data.getString("extension"), data.getInt("size"), extensionView.getResources()));
        }
    }

    @Override
    @NonNull
    public View buildView(@NonNull Context ctx, @NonNull ViewGroup parent) {
        FrameLayout root = new FrameLayout(ctx);

        FrameLayout preview = new FrameLayout(ctx);
        thumbView = new VKImageView(ctx);
        thumbView.setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(ctx, R.color.placeholder_icon_background)));
        // The thumbnail alone fixes the preview's size, and the label is laid over it.
        preview.addView(thumbView, new FrameLayout.LayoutParams(Screen.dp(96), Screen.dp(72)));

        extensionView = new TextView(ctx);
        extensionView.setTypeface(Font.Companion.labelTypeface());
        extensionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        extensionView.setTextColor(0xffffffff);
        extensionView.setIncludeFontPadding(false);
        int padding = Screen.dp(4);
        extensionView.setPadding(padding, padding, padding, padding);
        extensionView.setBackgroundResource(R.drawable.bg_black_corners_2);
        // The label wraps its text and is pinned to the bottom centre of the thumbnail, drawn over
        // the image because it is added second.
        preview.addView(extensionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return root;
    }
}
