/*
 * Checks StickerEmojiPage's emoji keyboard. Tapping an item passes its emoji string to the
 * listener given to setKeyboardListener. animateFastScroller slides the fast scroller to a 45 dp
 * offset and back to 0.
 */
package com.vk.stickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.vk.core.util.Screen;
import com.vk.emoji.EmojiKeyboardView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerEmojiPageTest {
    @Test
    public void tappedEmojiReachesTheListenerAndTheScrollerMoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        StickerEmojiPage page = new StickerEmojiPage().setKeyboardListener(picked::add);
        EmojiKeyboardView keyboard = (EmojiKeyboardView) page.createView(activity);
        activity.setContentView(keyboard);
        // Idling runs layout, so the list has view holders that can be clicked.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) keyboard.getChildAt(0);
        // The item at position 1 is clicked; the expected string is built from a single code point
        // with Character.toChars.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, picked.size());
        assertEquals(new String(Character.toChars(0x1F600)), picked.get(0));

        page.animateFastScroller(true);
        // 250 ms of fake time is expected to be enough for either animation to finish at its end
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Screen.dp(45), keyboard.getFastScroller().getOffset());
        page.animateFastScroller(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, keyboard.getFastScroller().getOffset());
    }
}
