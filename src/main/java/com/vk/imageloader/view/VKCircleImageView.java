/*
 * Shows VKImageView content clipped to an oval that fills the view's bounds. It adds loading by
 * string address, from a resource, and clearing.
 */
package com.vk.imageloader.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A VKImageView clipped to a circle. */
public class VKCircleImageView extends VKImageView {
    public VKCircleImageView(Context context) {
        this(context, null);
    }

    public VKCircleImageView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval follows the current bounds, so a non-square view shows an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    public void load(String url, com.vk.imageloader.ImageScreenSize size) {
        loadImage(url == null ? null : android.net.Uri.parse(url), size);
    }

    public void loadResource(int res) {
        // Nulling the address first makes any pending background load drop its result instead of
        // replacing the resource image.
        loadUrl(null);
        setImageResource(res);
    }

    public void clear() {
        loadUrl(null);
        setImageDrawable(null);
    }
}
