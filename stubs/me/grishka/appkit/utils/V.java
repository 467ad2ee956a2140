// Stand-in for appkit's V (view utilities; no registry serves appkit): dp to pixels, fading visibility.
package me.grishka.appkit.utils;

import android.content.res.Resources;
import android.view.View;

public class V {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Stops a fade running on the view. */
    public static void a(View view) {
        if (view != null) view.animate().cancel();
    }

    /** Fades the view in or out to the given visibility. */
    public static void a(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) return;
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(200).start();
        } else {
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                view.setVisibility(visibility);
                view.setAlpha(1f);
            }).start();
        }
    }
}
