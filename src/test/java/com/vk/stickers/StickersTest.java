/*
 * Unit-level checks of the sticker module's shared singletons and one of its layouts. The tests
 * cover the keyword dictionary and its searcher, the pack ownership and animation rules in
 * StickerCheckerImpl, how the callout layout measures its child, and the animation preference.
 * Each test writes into StickersData.instance or StickersAutoSuggestDictionary.INSTANCE. tearDown
 * empties both, so the tests do not depend on run order.
 */
package com.vk.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vk.core.preference.Preference;
import com.vk.dto.stickers.StickerItem;
import com.vk.dto.stickers.StickerStockItem;
import com.vk.dto.stickers.StickersDictionaryItemLight;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    @After
    public void tearDown() {
        StickersData.instance.clear();
        StickersAutoSuggestDictionary.INSTANCE.clear();
    }

    @Test
    public void keywordSearchFindsAvailableStickersInRecentOrderAndSurvivesReload() {
        StickerItem a = new StickerItem(1, true, false);
        StickerItem b = new StickerItem(2, true, false);
        StickerItem locked = new StickerItem(3, false, false);
        // Sticker a appears twice and the locked sticker sits between entries, so the stored list
        // can be checked for keeping duplicates and order exactly.
        StickersAutoSuggestDictionary.INSTANCE.update(Collections.singletonList(
                new StickersDictionaryItemLight(Arrays.asList("cat", "kitty"), Arrays.asList(a, locked, b, a))));
        // Reloading from the cache right after update shows the keyword lists were persisted. The
        // list 1, 3, 2, 1 must come back unchanged for "kitty", the second keyword of the same
        // entry.
        StickersAutoSuggestDictionary.INSTANCE.loadFromCache();
        assertEquals(Arrays.asList(1, 3, 2, 1), ids(StickersAutoSuggestDictionary.INSTANCE.getItem("kitty").stickers()));

        // The query has padding and a capital letter, so matching trims and ignores case. The
        // expected result is 2 then 1: sticker a shows up once despite being listed twice, and
        // locked sticker 3 is left out.
        List<StickerItem> found = StickersAutoSuggestDictionary.INSTANCE.createSearcher(Arrays.asList(a, b))
                .searchObservable(" Kitty ").blockingFirst().getItems();
        assertEquals(Arrays.asList(2, 1), ids(found));
        // A query made only of spaces gives an empty result and not every sticker.
        assertTrue(StickersAutoSuggestDictionary.INSTANCE.createSearcher(Arrays.asList(a, b))
                .searchObservable("  ").blockingFirst().isEmpty());
    }

    /**
     * Maps stickers to their ids so lists can be compared by value and in order.
     */
    private static List<Integer> ids(List<StickerItem> items) {
        return items.stream().map(StickerItem::getId).collect(Collectors.toList());
    }

    @Test
    public void packsDecideOwnershipAndAnimation() {
        // Pack 10 gets true for all four flags and pack 11 gets false for the first two. The
        // assertions show pack 10 becomes active and owns stickers 1 and 2, while pack 11 goes to
        // the available list.
        StickersData.instance.addStockItem(new StickerStockItem(10, 0, Arrays.asList(1, 2), true, true, true, true));
        StickersData.instance.addStockItem(new StickerStockItem(11, 1, Collections.singletonList(3), false, false, true, true));
        // assertSame shows getPack returns the very instance held in the active list, not an equal
        // copy.
        assertSame(StickersData.instance.getActiveItems().get(0), Stickers.instance.getPack(10));
        assertEquals(11, StickersData.instance.getAvailableItems().get(0).getId());
        StickerChecker checker = new StickerCheckerImpl();
        assertTrue(checker.isOwned(new StickerItem(2, true, true)));
        // Sticker 3 belongs to pack 11, which is only available, so it is not owned.
        assertFalse(checker.isOwned(new StickerItem(3, true, true)));
        assertTrue(checker.isAnimatedAvailable(new StickerItem(1, true, true)));
        assertFalse(checker.isAnimatedAvailable(new StickerItem(3, true, true)));
        // Sticker 1 belongs to pack 10, so it does not count as animated from pack 11.
        assertFalse(checker.isAnimatedFrom(new StickerItem(1, true, true), Collections.singletonList(11)));
        // An unknown pack id gives null, not an exception.
        assertNull(Stickers.INSTANCE.findStockItem(99));
    }

    @Test
    public void calloutShiftsItsChildAndWidensTheLeftPart() {
        android.content.Context ctx = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        LeftDeltaLayout layout = new LeftDeltaLayout(ctx);
        android.view.View child = new android.view.View(ctx);
        layout.addView(child, new android.widget.FrameLayout.LayoutParams(com.vk.core.util.Screen.dp(100), 20));
        android.graphics.drawable.ColorDrawable left = new android.graphics.drawable.ColorDrawable();
        android.graphics.drawable.ColorDrawable middle = new android.graphics.drawable.ColorDrawable();
        CalloutPopupBackgroundDrawable background = new CalloutPopupBackgroundDrawable(left, middle, new android.graphics.drawable.ColorDrawable());
        layout.setCalloutPopupBackgroundDrawable(background);
        layout.setDelta(com.vk.core.util.Screen.dp(50));
        // measure is called twice before layout, and the assertions check the state after the
        // second pass.
        layout.measure(0, 0);
        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), 20);
        // Worked example: the child is dp(100) wide and the delta is dp(50), so the expected left
        // offset is dp(92.5) + dp(50) - dp(100), about dp(42.5). Each term is converted to pixels
        // on its own. The measured width grows by that same shift.
        int shift = com.vk.core.util.Screen.dp(92.5f) + com.vk.core.util.Screen.dp(50) - com.vk.core.util.Screen.dp(100);
        assertEquals(shift, child.getLeft());
        assertEquals(com.vk.core.util.Screen.dp(100) + shift, layout.getMeasuredWidth());
        background.setBounds(0, 0, 1000, 20);
        // The left part of the background is dp(30) plus the delta, minus the shift the child was
        // moved by. The middle part stays at a fixed dp(32) whatever the bounds.
        assertEquals(com.vk.core.util.Screen.dp(30) + com.vk.core.util.Screen.dp(50) - shift, left.getBounds().width());
        assertEquals(com.vk.core.util.Screen.dp(32), middle.getBounds().width());
    }

    @Test
    public void animationIsOnByDefaultAndFollowsThePreference() {
        // With nothing stored, animation counts as enabled.
        assertFalse(Stickers.instance.isAnimationDisabled());
        // Writing false to animation_enabled in the "stickers" preferences flips the next
        // isAnimationDisabled call to true, with no reset between the two calls.
        new Preference.Builder("stickers").put(Preference.Type.Boolean, "animation_enabled", false).commit();
        assertTrue(Stickers.instance.isAnimationDisabled());
        assertTrue(StickersConfig.suggestSize > 0);
    }
}
