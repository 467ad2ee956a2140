package com.dalsaza.lite;

import android.app.Activity;

public class ActivityUtils {
    public static final String EXTRA_LINK = "activity_link";

    /** Records the app link of what the activity shows (kept in its intent). */
    public static void setActivityLink(Activity activity, String link) {
        activity.getIntent().putExtra(EXTRA_LINK, link);
    }
}
