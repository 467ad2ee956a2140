/*
 * Fetches bitmaps off the main thread and shows them either directly or through a lazily built
 * drawee hierarchy. Every loadUrl path records the requested address and shows the placeholder or
 * resets the hierarchy. It then decodes on a shared two-thread pool and optionally shrinks the
 * bitmap to maxPx. The result is posted back to the main thread, where it is shown only if that
 * address is still the latest request. load instead sets the URI on the view directly.
 */
package com.vk.imageloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.vk.imageloader.ImageScreenSize;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view: load shows a content, file or resource URI at once; loadUrl and loadImage show the
 * placeholder while they load an image from a URL in the background.
 */
public class VKImageView extends AppCompatImageView {
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Handler main = new Handler(Looper.getMainLooper());
    private Drawable placeholder;
    /**
     * Latest requested address; background results for any other address are discarded.
     */
    private String url;
    private GenericDraweeHierarchy hierarchy;

    public VKImageView(Context context) {
        super(context);
    }

    public VKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Once asked for, the image is shown through this hierarchy (rounding, overlay). */
    public GenericDraweeHierarchy getHierarchy() {
        // Once built, the hierarchy's drawable replaces whatever the view showed, and later loads
        // and placeholders go into it.
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setPlaceholderImage(placeholder).build();
            setImageDrawable(hierarchy.getTopLevelDrawable());
        }
        return hierarchy;
    }

    public void setImage(String url) {
        loadUrl(url);
    }

    public void setPlaceholderImage(int resId) {
        setPlaceholderImage(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholder = drawable;
        if (hierarchy != null) {
            hierarchy.setPlaceholderImage(drawable);
        } else if (url == null) {
            setImageDrawable(drawable);
        }
    }

    public void load(String url) {
        this.url = url;
        // Bypasses the background loader; because url changes here, a pending loadUrl result for
        // another address will be dropped.
        setImageURI(url == null ? null : Uri.parse(url));
    }

    public String getUrl() {
        return url;
    }

    public void loadImage(Uri uri, ImageScreenSize size) {
        loadUrl(uri == null ? null : uri.toString(), size.getMaxPx());
    }

    public void loadUrl(String url) {
        // A maxPx of 0 turns downscaling off.
        loadUrl(url, 0);
    }

    private void loadUrl(final String url, final int maxPx) {
        this.url = url;
        if (hierarchy != null) {
            hierarchy.reset();
        } else {
            setImageDrawable(placeholder);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        loader.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // the placeholder stays
            }
            // Example: maxPx 256 and a 1024x512 bitmap give k 0.25, so the result is 256x128.
            if (bitmap != null && maxPx > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxPx) {
                float k = (float) maxPx / Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * k), Math.round(bitmap.getHeight() * k), true);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                // Skips failed decodes, and stale results when the view was given another address
                // meanwhile, such as a reused list row.
                if (result != null && url.equals(VKImageView.this.url)) {
                    if (hierarchy != null) {
                        hierarchy.setImage(new BitmapDrawable(getResources(), result), 1f, true);
                    } else {
                        setImageBitmap(result);
                    }
                }
            });
        });
    }
}
