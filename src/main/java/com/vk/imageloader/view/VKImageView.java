package com.vk.imageloader.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that shows the image at a URI (content, file or resource). */
public class VKImageView extends AppCompatImageView {

    public VKImageView(Context context) {
        super(context);
    }

    public VKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        setImageURI(url == null ? null : Uri.parse(url));
    }
}
