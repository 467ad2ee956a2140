/*
 * Checks that an ItemLinkPresenter row throttles its primary action. A second call made at once is
 * dropped, and a call after the main looper's clock moves one second ahead runs again.
 */
package com.dalsaza.lite.actionlinks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaza.lite.actionlinks.views.holders.link.ItemLinkPresenter;
import com.dalsaza.lite.actionlinks.views.holders.link.ItemLinkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ItemRowsTest {
    @Test
    public void rowActionRunsOnceASecond() {
        AtomicInteger runs = new AtomicInteger();
        ItemLinkPresenter row = new ItemLinkPresenter(new ItemLinkView(RuntimeEnvironment.getApplication()));
        row.setPrimaryAction(() -> {
            runs.incrementAndGet();
            // The action is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        row.performAction();
        row.performAction();
        assertEquals(1, runs.get());
        // Moves the main looper's clock 1000 ms ahead and runs tasks due by then, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        row.performAction();
        assertEquals(2, runs.get());
    }
}
