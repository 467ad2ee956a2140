/*
 * Holds one moment in epoch milliseconds and shows it as a 24-hour "HH:mm" text in the device's
 * default locale and time zone, through a new formatter on each call.
 */
package com.vk.stories.clickable.models.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The moment a time sticker shows. */
public class StoryTimeHolder {
    private final long time;

    public StoryTimeHolder(long time) {
        this.time = time;
    }

    public static StoryTimeHolder fromTimestamp(long time) {
        return new StoryTimeHolder(time);
    }

    public String getTimeText() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
