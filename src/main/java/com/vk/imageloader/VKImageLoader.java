package com.vk.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;

/** Loads images by address (http(s) or file). */
public final class VKImageLoader {
    /** Loaded bitmaps by address, up to 16 MB. */
    private static final android.util.LruCache<String, Bitmap> cache = new android.util.LruCache<String, Bitmap>(16 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private VKImageLoader() {
    }

    public static boolean isCached(String url) {
        return url != null && cache.get(url) != null;
    }

    public static Bitmap getCachedBitmap(String url) {
        return url != null ? cache.get(url) : null;
    }

    /** Decodes the image when subscribed; an address that gives no image fails with an IOException. */
    public static Observable<Bitmap> loadBitmap(Uri uri) {
        return Observable.fromCallable(() -> {
            try (InputStream in = new URL(uri.toString()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + uri);
                }
                cache.put(uri.toString(), bitmap);
                return bitmap;
            }
        });
    }

    /** Loads the image scaled down (keeping its aspect ratio) to fit maxWidth x maxHeight. */
    public static Observable<Bitmap> getBitmap(Uri uri, int maxWidth, int maxHeight) {
        return loadBitmap(uri).map(bitmap -> {
            float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
            return scale >= 1f ? bitmap : Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        });
    }
}
