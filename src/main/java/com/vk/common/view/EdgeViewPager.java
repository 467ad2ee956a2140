package com.vk.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A pager of full-screen pages (edge to edge). */
public class EdgeViewPager extends ViewPager {
    public EdgeViewPager(Context context) {
        super(context);
    }

    public EdgeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
