package com.vk.promo;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public final class PromoMaskCache extends LruCache<Integer, Bitmap> {

    /**
     * sizeOf is not overridden, so maxSize counts bitmaps, not bytes.
     */
    public PromoMaskCache(int maxSize) {
        super(maxSize);
    }

    // Recycles a bitmap that left the cache without being replaced by a new value.
    protected void recycleEvictedBitmap(boolean evicted, int key, Bitmap oldBitmap, Bitmap newBitmap) {
        // The evicted flag is ignored, so explicit remove() also recycles. The isRecycled check
        // keeps a bitmap from being recycled twice.
        if (newBitmap != null || oldBitmap.isRecycled()) {
            return;
        }
        oldBitmap.recycle();
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        // LruCache holds no null keys, so this unboxing never sees null.
        recycleEvictedBitmap(evicted, key.intValue(), oldValue, newValue);
    }
}
