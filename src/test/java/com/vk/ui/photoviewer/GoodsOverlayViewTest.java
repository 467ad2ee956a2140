/*
 * Checks that tagged goods on a photo become clickable bubble children of the overlay, one per
 * tag, and that the bubbles hide once the displayed image grows well past the view. The display
 * rect comes from a provider that the test can swap. The view is measured and laid out at 1000 by
 * 500, so the first rect matches it exactly. A draw pass is what makes the overlay read the rect
 * again.
 */
package com.vk.ui.photoviewer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vk.dto.common.Good;
import com.vk.dto.tags.Tag;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsOverlayViewTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Test
    public void tagsBecomeBubblesHiddenWhenZoomed() throws Exception {
        GoodsOverlayView view = new GoodsOverlayView(ctx, null, 0);
        // A one-element array holds the rect so the lambda, which can only capture effectively
        // final locals, still sees the later replacement.
        RectF[] rect = {new RectF(0, 0, 1000, 500)};
        view.setDisplayRectProvider(() -> rect[0]);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 500);
        List<Tag> clicked = new ArrayList<>();
        view.setOnBubbleClickListener(t -> {
            clicked.add(t);
            // The listener is a Kotlin function type, so when it is written in Java it must return
            // Unit.
            return kotlin.Unit.INSTANCE;
        });
        Good mug = new Good(new JSONObject("{\"id\":1,\"title\":\"Mug\",\"price\":{\"amount\":150000,\"currency\":{\"name\":\"RUB\"}}}"), null);
        Good cap = new Good(new JSONObject("{\"id\":2,\"title\":\"Cap\"}"), null);
        Tag first = new Tag(1, 0.5f, 0.25f, mug);
        view.setTags(Arrays.asList(first, new Tag(2, 0.1f, 0.9f, cap)));
        assertEquals(2, view.getChildCount());
        LinearLayout bubble = (LinearLayout) view.getChildAt(0);
        assertEquals("Mug", ((TextView) bubble.getChildAt(0)).getText().toString());
        // The price amount 150000 appears as "1,500", so the shown figure is the amount divided by
        // 100 with a grouping separator. The good without a price leaves that text empty.
        assertEquals("1,500 RUB", ((TextView) bubble.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) ((LinearLayout) view.getChildAt(1)).getChildAt(1)).getText().toString());
        // Clicking a bubble hands its own Tag to the listener, so exactly the first tag is
        // recorded.
        bubble.performClick();
        assertEquals(Arrays.asList(first), clicked);

        // At 2200 by 1100 the rect is 2.2 times the view in each direction, and after the draw the
        // bubble is expected to be invisible.
        rect[0] = new RectF(0, 0, 2200, 1100);
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(View.INVISIBLE, bubble.getVisibility());
        // Setting one tag leaves one child, so setTags replaces the earlier bubbles rather than
        // adding to them.
        view.setTags(Arrays.asList(first));
        assertEquals(1, view.getChildCount());
    }
}
