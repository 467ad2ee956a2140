package com.vk.stickers;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/** One page of the sticker keyboard. */
abstract class StickersViewPage {
    abstract View createView(Context context);

    abstract void release();

    abstract void onConfigurationChanged(Configuration newConfig);

    /** Moves the page's fast scroller clear of the keyboard's bottom bar, or back. */
    abstract void animateFastScroller(boolean hasOffset);
}
