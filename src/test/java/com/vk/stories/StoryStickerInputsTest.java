/*
 * Tests sticker input helpers directly on views and models: PrefixWatcher keeping a fixed prefix
 * in an EditText, the colours and text of the time sticker styles, and the geo sticker's name cut
 * and style cycle.
 */
package com.vk.stories;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.vk.stories.clickable.models.geo.GeoStickerStyle;
import com.vk.stories.clickable.models.geo.StoryGeoStickerInfo;
import com.vk.stories.clickable.models.good.MarketItemStyle;
import com.vk.stories.clickable.models.time.StoryTimeHolder;
import com.vk.stories.clickable.models.time.c.BlackParams;
import com.vk.stories.clickable.models.time.c.GreenParams;
import com.vk.stories.clickable.watchers.PrefixWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryStickerInputsTest {

    @Test
    public void prefixIsKeptAndHintShownOnlyWhenEmpty() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        View clear = new View(RuntimeEnvironment.getApplication());
        // The watcher gets the field, the prefix "#", the hint "tag" and the clear view it shows
        // or hides.
        edit.addTextChangedListener(new PrefixWatcher(edit, "#", "tag", clear));
        // Text set without the prefix gets it put in front, and the clear view stays hidden.
        edit.setText("sun");
        assertEquals("#sun", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Text that is only the prefix is emptied so the hint shows, and the clear view becomes
        // visible.
        edit.setText("#");
        assertEquals("", edit.getText().toString());
        assertEquals("tag", edit.getHint().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
    }

    @Test
    public void timeStylesTakeTheirColoursAndHolderText() {
        StoryTimeHolder holder = new StoryTimeHolder(0);
        BlackParams black = new BlackParams(holder);
        assertEquals(Color.BLACK, black.getTextColor());
        // The cast unboxes the returned value so the numeric overload of assertEquals is chosen.
        assertEquals(Color.WHITE, (int) black.getBackgroundColor());
        // Both styles take their text from the holder they wrap.
        assertEquals(holder.getTimeText(), black.getText());
        GreenParams green = new GreenParams(holder);
        assertEquals(Color.BLACK, (int) green.getBackgroundColor());
        assertEquals(0xFF4BB34B, green.getTextColor());
        assertEquals(Color.WHITE, MarketItemStyle.WHITE.getBackgroundColor());
    }

    @Test
    public void geoStickerCutsLongNamesAndCyclesStyles() {
        // The name is 30 characters long and comes back as its first 27 followed by an ellipsis
        // character.
        StoryGeoStickerInfo info = StoryGeoStickerInfo.Companion.create("Very long place name of thirty", GeoStickerStyle.WHITE, 5, null);
        assertEquals("Very long place name of thi\u2026", info.getText());
        // nextStyle steps WHITE to TRANSPARENT_WHITE and that on to BLUE.
        assertEquals(GeoStickerStyle.TRANSPARENT_WHITE, StoryGeoStickerInfo.nextStyle(info.getStyle()));
        assertEquals(GeoStickerStyle.BLUE, StoryGeoStickerInfo.nextStyle(GeoStickerStyle.TRANSPARENT_WHITE));
    }
}
