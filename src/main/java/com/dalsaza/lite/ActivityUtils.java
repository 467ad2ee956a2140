package com.dalsaza.lite;

import android.app.Activity;

public class ActivityUtils {
    public static final String EXTRA_LINK = "activity_link";

    /** Records the app link of what the activity shows (kept in its intent). */
    public static void setActivityLink(Activity activity, String link) {
        activity.getIntent().putExtra(EXTRA_LINK, link);
    }

    /** Tells the user that no app opens this (long: a long toast). */
    public static void onActivityNotFound(Activity activity, boolean isLong) {
        android.widget.Toast.makeText(activity, R.string.no_app_to_open, isLong ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }
}
