/*
 * Hands out increasing ids, starting at 1, and submits upload tasks to one background thread, so
 * they run one at a time in submit order.
 */
package com.dalsaza.lite.upload;

import android.os.Parcelable;

import com.vk.log.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs uploads one after another in the background. */
public final class Upload {
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static int nextId() {
        return lastId.incrementAndGet();
    }

    public static <A extends Parcelable> Future<A> start(UploadTask<A> task) {
        return executor.submit(() -> {
            try {
                return task.upload();
            } catch (Exception e) {
                L.e("upload " + task.getId(), e);
                // After the exception is logged with the task id, it is rethrown so the returned
                // Future fails with it.
                throw e;
            }
        });
    }
}
