// Stand-in for appkit's V (view utilities; no registry serves appkit): dp to pixels.
package me.grishka.appkit.utils;

import android.content.res.Resources;

public class V {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
