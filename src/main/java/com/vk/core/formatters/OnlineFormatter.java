/*
 * Builds a user's presence line from an OnlineInfo. A VisibleStatus gives "online" or a relative
 * last-seen time. Any other info gives the hidden-status text. Each of these has a female or male
 * string variant.
 */
package com.vk.core.formatters;

import android.content.Context;
import android.text.format.DateUtils;

import com.dalsaza.lite.R;
import com.vk.dto.user.OnlineInfo;
import com.vk.dto.user.VisibleStatus;

/** The online line of a user: "online", "last seen" and when, or "last seen recently" when hidden. Gender 1 is female. */
public class OnlineFormatter {
    private final Context context;

    public OnlineFormatter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence format(int gender, OnlineInfo info) {
        boolean female = gender == 1;
        if (info instanceof VisibleStatus) {
            VisibleStatus status = (VisibleStatus) info;
            if (status.isOnline()) {
                return context.getString(R.string.user_online);
            }
            // getLastSeen is multiplied by 1000 to get milliseconds, so it is read as seconds. A
            // value 60 s before now reads like "1 minute ago".
            CharSequence when = DateUtils.getRelativeTimeSpanString(status.getLastSeen() * 1000);
            return context.getString(female ? R.string.user_last_seen_f : R.string.user_last_seen_m, when);
        }
        // This is also reached when info is null, since instanceof is false for null.
        return context.getString(female ? R.string.user_last_seen_recently_f : R.string.user_last_seen_recently_m);
    }
}
