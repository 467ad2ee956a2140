/*
 * A frame layout whose height is its measured width times 1.25, capped at the screen height. It
 * measures twice: first with the parent's specs to get the width, then with an exact height built
 * from it.
 */
package com.vk.profile.ui.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vk.core.util.Screen;
import com.dalsaza.lite.ui.widget.RatioFrameLayout;

public final class LiveCoverRatioLayout extends RatioFrameLayout {
    /**
     * Fixed ratio: a width of 800 gives a height of 1000.
     */
    private final float ratio = 1.25f;

    public LiveCoverRatioLayout(Context context) {
        super(context);
    }

    public LiveCoverRatioLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LiveCoverRatioLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final float getRatio() {
        return this.ratio;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);

        // Height follows the width by the ratio, capped at the screen height.
        int height = (int) (ratio * ((float) View.MeasureSpec.getSize(i)));
        // For example, a width of 1080 gives 1350, which a 1280-pixel-high screen cuts to 1280.
        if (height > Screen.getHeight(getContext())) {
            height = Screen.getHeight(getContext());
        }
        // The width spec is passed on unchanged; the height is made EXACTLY so children are
        // measured against it.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
