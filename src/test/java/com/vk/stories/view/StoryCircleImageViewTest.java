/*
 * Checks that the ring bitmap built by StoryCircleSupplier is filled with the given color at its
 * center. It also checks that the view, laid out at 100 by 100 px, draws a white ring near its top
 * edge and leaves its corner transparent.
 */
package com.vk.stories.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryCircleImageViewTest {

    @Test
    public void supplierBuildsTheRingAndTheViewDrawsItAsBorder() {
        StoryCircleImageView view = new StoryCircleImageView(ApplicationProvider.getApplicationContext());
        Bitmap ring = (Bitmap) new StoryCircleSupplier(view, Arrays.asList(Color.RED)).get();
        // With a single red color, the ring's center pixel is red.
        assertEquals(Color.RED, ring.getPixel(ring.getWidth() / 2, ring.getHeight() / 2));

        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // The default ring is white, drawn inside the 4 dp padding around the (empty) image.
        assertEquals(Color.WHITE, out.getPixel(50, 2));
        // The corner pixel lies outside the circle, so it stays fully transparent (0).
        assertEquals(0, out.getPixel(0, 0));
    }
}
