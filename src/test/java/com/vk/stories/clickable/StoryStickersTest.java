/*
 * Builds story stickers directly and checks their sizes, drawing and the clickable areas they
 * report. Mention stickers must fit one line and turn their fill corners into a clickable polygon,
 * market stickers must stay within the screen and link their product, box image stickers must move
 * their zones with the sticker's scale and offset, and Lottie players must turn a time into a
 * frame.
 */
package com.vk.stories.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.Layout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.dalsaza.lite.R;
import com.vk.core.util.Screen;
import com.vk.dto.common.Good;
import com.vk.dto.stickers.AnimatedStickerInfo;
import com.vk.dto.stories.model.clickable.ClickableMarketItem;
import com.vk.dto.stories.model.clickable.ClickableMention;
import com.vk.dto.stories.model.clickable.ClickablePoint;
import com.vk.dto.stories.model.clickable.MentionStyle;
import com.vk.dto.stories.model.web.ClickableZone;
import com.vk.dto.stories.model.web.RenderableSticker;
import com.vk.mentions.MentionProfile;
import com.vk.stories.clickable.models.StoryGradientColor;
import com.vk.stories.clickable.models.StoryGradientTextParams;
import com.vk.stories.clickable.models.StoryHashtagTypeParams;
import com.vk.stories.clickable.models.StoryMentionTypeParams;
import com.vk.stories.clickable.models.good.StoryMarketItemInfo;
import com.vk.stories.clickable.stickers.StoryMarketItemSticker;
import com.vk.stories.clickable.stickers.StoryMentionSticker;
import com.vk.stories.clickable.stickers.k.StoryBoxImageSticker;
import com.vk.stories.clickable.stickers.lottie.LottieAnimationPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoryStickersTest {

    /**
     * Builds the params a mention sticker takes from a profile, which may be null, and its text;
     * every other argument is fixed so the tests only vary these two.
     */
    private static StoryHashtagTypeParams mention(MentionProfile profile, String text) {
        StoryMentionTypeParams type = new StoryMentionTypeParams(new MentionStyle("blue"), 0, 0, R.drawable.story_market_icon,
                0xFF000000, 0, new StoryGradientColor(1, 2), null, null);
        return new StoryHashtagTypeParams(type, profile, new StoryGradientTextParams(text, 200f, Layout.Alignment.ALIGN_CENTER, 1f, 0f, null, null));
    }

    @Test
    public void mentionFitsOneLineAndLinksProfileOrText() {
        StoryMentionSticker sticker = new StoryMentionSticker(mention(new MentionProfile(7, "id7"), "@Some Very Long Name Here"));
        // A long name is kept on one line by capping the sticker at the controller's maximum text
        // width plus 8 dp on each side.
        assertTrue(sticker.getOriginalWidth() <= StoryClickableController.maxTextWidth() + 2 * Screen.dp(8));
        List<PointF> corners = sticker.getFillPoints();
        ClickableMention clickable = (ClickableMention) sticker.getClickableStickers().get(0);
        // The expected polygon starts at 0,0 and uses the rounded x of fill corners 1 and 2 and
        // the rounded y of corners 2 and 3, so the clickable area follows the drawn shape; the
        // check relies on ClickableMention equality.
        assertEquals(new ClickableMention(7, "id7", "blue", Arrays.asList(new ClickablePoint(0, 0),
                new ClickablePoint(Math.round(corners.get(1).x), 0), new ClickablePoint(Math.round(corners.get(2).x), Math.round(corners.get(2).y)),
                new ClickablePoint(0, Math.round(corners.get(3).y)))), clickable);
        // With no profile the mention comes from the text, lowercased: @Anna becomes @anna.
        sticker.updateParams(mention(null, "@Anna"));
        assertEquals("@anna", ((ClickableMention) sticker.getClickableStickers().get(0)).getMention());
    }

    @Test
    public void marketItemShrinksToScreenAndLinksTheProduct() throws Exception {
        // The title repeats an 18-character phrase six times, 108 characters, so the sticker would
        // be wider than it may be.
        Good good = new Good(new JSONObject("{\"id\":11,\"owner_id\":-5,\"title\":\"" + "Wide product name ".repeat(6) + "\"}"), null);
        StoryMarketItemSticker sticker = new StoryMarketItemSticker(StoryMarketItemInfo.Companion.ofGood(good));
        List<PointF> corners = sticker.getFillPoints();
        // Corner 0 to corner 1 is the sticker's width, which must not exceed the screen width.
        assertTrue(corners.get(1).x - corners.get(0).x <= Screen.width());
        ClickableMarketItem item = (ClickableMarketItem) sticker.getClickableStickers().get(0);
        assertEquals(Integer.valueOf(11), item.getProductId());
        // Ids come back boxed, and the negative owner id is kept as given.
        assertEquals(Integer.valueOf(-5), item.getOwnerId());
        // Drawing onto a small canvas must complete without throwing.
        sticker.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void boxZonesFollowTheStickerScaleAndPlace() {
        // Zone points are given in the 50-unit space passed to RenderableSticker, while the bitmap
        // is 100 pixels wide.
        List<ClickablePoint> area = Arrays.asList(new ClickablePoint(0, 0), new ClickablePoint(50, 0), new ClickablePoint(50, 25));
        // The action's own point list is empty; the zone's area supplies the points.
        ClickableMarketItem action = new ClickableMarketItem(1, 2, null, Collections.emptyList());
        StoryBoxImageSticker sticker = new StoryBoxImageSticker(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
                new RenderableSticker(Collections.singletonList(new ClickableZone(action, area)), 50));
        sticker.translateBy(10f, 20f);
        // Each zone point is doubled and then shifted by the translation: 50 becomes 50*2+10=110
        // and 25 becomes 25*2+20=70.
        assertEquals(Collections.singletonList(new ClickableMarketItem(1, 2, null, Arrays.asList(new ClickablePoint(10, 20),
                new ClickablePoint(110, 20), new ClickablePoint(110, 70)))), sticker.getClickableStickers());
    }

    @Test
    public void lottiePlayersDrawTheFrameOfATime() {
        // A minimal composition: 30 frames a second, frames 0 to 60, 100 by 50, with no layers.
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":50,\"layers\":[],\"assets\":[]}", "t").getValue();
        LottieAnimationPlayer player = LottieAnimationPlayer.FACTORY.create(composition, 1f);
        assertEquals(composition.getBounds().width(), player.getWidth());
        player.start();
        player.setSpeed(1000); // the player's time in ms: 1000 ms at 33 ms a frame is frame 30
        player.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // After a draw onto a small canvas the player reports 30, the frame for the time set
        // above.
        assertEquals(30, player.getSpeed());

        // The info's 64 by 32 size sets the player's size, and its JSON gives frames 0 to 90 at 30
        // a second.
        LottieAnimationPlayer sized = LottieAnimationPlayer.FACTORY.create(new AnimatedStickerInfo(64, 32, "{\"fr\":30,\"ip\":0,\"op\":90}"), 3);
        assertEquals(64, sized.getWidth());
        // The player is expected at frame 89, the last one before the out point of 90.
        assertEquals(89, sized.getFrame());
        // Releases the player once the checks are done.
        sized.recycle();
    }
}
