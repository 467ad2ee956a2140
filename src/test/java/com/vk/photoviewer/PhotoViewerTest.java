/*
 * Tests the photo viewer's helpers without opening the viewer: CallbackAdapter's forwarding and
 * defaults, AnimationCalculator's opening transition sizes, OrientationHelper's rotation dispatch,
 * and CubicBezierInterpolator. Host and the model are minimal fakes whose values a test can set.
 * sized gives a view a measured size without attaching it.
 */
package com.vk.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * Records the last position it is told about and returns thumb and visible as the test sets
     * them; either may be null.
     */
    private static class Host implements PhotoViewer.ViewerHost {
        View thumb;
        Rect visible = new Rect(1, 2, 3, 4);
        int position = -1;
        public void onPositionChanged(int p) { position = p; }
        public View getViewForPosition(int p) { return thumb; }
        public void onViewerShown(PhotoViewer viewer) { }
        public Rect getVisibleRect() { return visible; }
        public void onDismiss() { }
    }

    private static PhotoViewer.ViewerModel model(int w, int h) {
        return new PhotoViewer.ViewerModel() {
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public String getTitle() { return "t"; }
            public String getSubtitleText() { return ""; }
            public List<String> getTexts() { return new ArrayList<>(); }
            public boolean shouldFillScreen() { return false; }
        };
    }

    /**
     * Measures the view exactly at w by h without attaching it or laying it out.
     */
    private View sized(int w, int h) {
        View v = new View(ctx);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        return v;
    }

    @Test
    public void adapterSendsHostCallsToHostAndTheRestToDefaults() {
        Host host = new Host();
        CallbackAdapter<Object> adapter = new CallbackAdapter<>(host);
        adapter.onPositionChanged(3);
        assertEquals(3, host.position);
        assertSame(host.visible, adapter.getVisibleRect());
        // Positions are zero-based: index 1 of 5 becomes the title 2 / 5.
        assertEquals("2 / 5", adapter.getPositionTitle(1, 5));
        assertEquals("t", adapter.getModelTitle(model(1, 1)));
    }

    @Test
    public void transitionScalesFromThumbnailOrFallsBackToFullscreen() {
        Host host = new Host();
        host.visible = null;
        CallbackAdapter<Object> cb = new CallbackAdapter<>(host);
        // With no thumbnail and no visible rect, the 200 by 200 image is fitted into the 1000 by
        // 500 container. The height limits it to 500 wide, it is centred by (1000 - 500) / 2 =
        // 250, and it ends at scale 1.
        Properties full = AnimationCalculator.instance.calculateAnimation(cb, 0, model(200, 200), sized(1000, 500), 1f, null);
        assertEquals(500, full.width);
        assertEquals(250f, full.translationXTo, 0.01f);
        assertEquals(1f, full.scaleTo, 0f);

        host.thumb = sized(100, 100);
        // With a 100 px square thumbnail, the 2:1 image fills 1000 by 500. The starting scale 0.2
        // equals 100 / 500, and the side clip of 250 equals (1000 - 500) / 2, the width outside a
        // centred square.
        Properties p = AnimationCalculator.instance.calculateAnimation(cb, 0, model(400, 200), sized(1000, 500), 1f, null);
        assertEquals(1000, p.width);
        assertEquals(0.2f, p.scaleFrom, 0.001f);
        assertEquals(250, p.clipSideFrom);
    }

    @Test
    public void rotationFollowsSensorOnlyWithAutoRotate() {
        List<Integer> got = new ArrayList<>();
        OrientationHelper helper = new OrientationHelper(ctx, got::add);
        Settings.System.putInt(ctx.getContentResolver(), "accelerometer_rotation", 1);
        // With auto-rotate on, sensor value 3 is delivered once although it is dispatched twice.
        // With auto-rotate off, sensor value 1 is ignored and the stored user_rotation 2 is
        // delivered, again once.
        OrientationHelper.dispatchOrientation(helper, 3);
        OrientationHelper.dispatchOrientation(helper, 3);
        Settings.System.putInt(ctx.getContentResolver(), "accelerometer_rotation", 0);
        Settings.System.putInt(ctx.getContentResolver(), "user_rotation", 2);
        OrientationHelper.dispatchOrientation(helper, 1);
        OrientationHelper.dispatchOrientation(helper, 1);
        assertEquals(List.of(3, 2), got);
    }

    @Test
    public void bezierCurveEasesBetweenEnds() {
        CubicBezierInterpolator linear = new CubicBezierInterpolator(0.0, 0.0, 1.0, 1.0);
        // Control points on the diagonal give a straight line, so 0.3 maps to 0.3. The second
        // curve rises quickly, reaching about 0.802 at the midpoint, and ends at 1.
        assertEquals(0.3f, linear.getInterpolation(0.3f), 0.01f);
        CubicBezierInterpolator ease = new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0);
        assertEquals(0.802f, ease.getInterpolation(0.5f), 0.01f);
        assertEquals(1f, ease.getInterpolation(1f), 0.001f);
    }
}
