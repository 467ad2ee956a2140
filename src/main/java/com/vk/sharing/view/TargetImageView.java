package com.vk.sharing.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vk.imageloader.view.VKImageView;

/** A share target's avatar; selection shows through the view's selected state. */
public class TargetImageView extends VKImageView {
    public TargetImageView(Context context) {
        super(context);
    }

    public TargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
