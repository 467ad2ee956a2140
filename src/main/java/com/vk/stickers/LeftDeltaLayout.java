/*
 * Frame layout that, when it holds exactly one child, shifts that child right by part of delta,
 * widens itself by the same amount and resizes the left and middle pieces of the callout
 * background to match. Any other child count lays out as a plain FrameLayout.
 */
package com.vk.stickers;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vk.core.util.Screen;

public class LeftDeltaLayout extends FrameLayout {

    private int delta = 0;

    private float leftSizeBase = 30f;

    private CalloutPopupBackgroundDrawable calloutDrawable;

    public LeftDeltaLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 1) {
            // The child moves right by at most delta. Example at 2 px per dp, delta 100, child 250
            // wide: max(0, 185 + 100 - 250) = 35, min(100, 35) = 35, so the child shifts 35 and
            // the left callout piece becomes dp(30) + (100 - 35) = 125 px.
            int deltaLeft = Math.min(delta, Math.max(0, Screen.dp(92.5f) + delta - getChildAt(0).getMeasuredWidth()));
            if (calloutDrawable != null) {
                calloutDrawable.setFirstSize(Screen.dp(leftSizeBase) + (delta - deltaLeft));
                calloutDrawable.setSecondSize(Screen.dp(32));
                calloutDrawable.invalidateSelf();
            }
            getChildAt(0).layout(deltaLeft + getPaddingLeft(), 0, deltaLeft + getPaddingLeft() + getChildAt(0).getMeasuredWidth(), bottom - top);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 1) {
            // Read before super.onMeasure, so this uses the child's width from the previous
            // measure pass.
            int deltaLeft = Math.min(delta, Math.max(0, Screen.dp(92.5f) + delta - getChildAt(0).getMeasuredWidth()));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth() + deltaLeft, getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCalloutPopupBackgroundDrawable(CalloutPopupBackgroundDrawable calloutDrawable) {
        this.calloutDrawable = calloutDrawable;
    }

    public void setDelta(int delta) {
        this.delta = delta;
        requestLayout();
    }

    public void setLeftSizeBase(float leftSizeBase) {
        this.leftSizeBase = leftSizeBase;
    }
}
