/*
 * Formats a user's online status as text. For a visible status that is online from a mobile
 * platform, it also appends a phone icon tinted with the theme accent.
 */
package com.vk.profile.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.vk.core.drawable.RecoloredDrawable;
import com.vk.core.formatters.OnlineFormatter;
import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.dto.user.InvisibleStatus;
import com.vk.dto.user.OnlineInfo;
import com.vk.dto.user.Platform;
import com.vk.dto.user.UserProfile;
import com.vk.dto.user.VisibleStatus;
import com.dalsaza.lite.R;

import kotlin.NoWhenBranchMatchedException;

public final class OnlineFormatterExt {

    public static final CharSequence formatOnlineStatus(OnlineFormatter onlineFormatter, UserProfile userProfile) {
        CharSequence charSequence;
        OnlineInfo onlineInfo = userProfile.onlineInfo;
        // Both known status kinds are formatted the same way. Any other OnlineInfo, including
        // null, throws NoWhenBranchMatchedException.
        if (onlineInfo instanceof InvisibleStatus) {
            charSequence = onlineFormatter.format(userProfile.gender, onlineInfo);
        } else if (onlineInfo instanceof VisibleStatus) {
            charSequence = onlineFormatter.format(userProfile.gender, onlineInfo);
            // The icon needs both conditions, so a mobile status that is not online stays plain
            // text.
            if (((VisibleStatus) onlineInfo).getPlatform() == Platform.MOBILE && ((VisibleStatus) onlineInfo).isOnline()) {
                charSequence = appendMobileIcon(charSequence, onlineFormatter.getContext());
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return charSequence;
    }

    private static final CharSequence appendMobileIcon(CharSequence charSequence, Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // A one-character placeholder whose glyph is drawn over by the ImageSpan covering index 0
        // to 1.
        Spannable newSpannable = Spannable.Factory.getInstance().newSpannable("F");
        RecoloredDrawable recoloredDrawable = new RecoloredDrawable(context.getDrawable(R.drawable.common_mobile_icon_s_14), VKThemeHelper.resolveColor(R.attr.accent));
        // An ImageSpan draws at the drawable's bounds, so they are set to its intrinsic size.
        recoloredDrawable.setBounds(0, 0, recoloredDrawable.getIntrinsicWidth(), recoloredDrawable.getIntrinsicHeight());
        // Alignment 1 is ImageSpan.ALIGN_BASELINE, which sits the icon on the text baseline.
        newSpannable.setSpan(new ImageSpan(recoloredDrawable, 1), 0, 1, 0);
        // A non-breaking space keeps the icon on the same line as the last word.
        spannableStringBuilder.append("\u00a0");
        spannableStringBuilder.append(newSpannable);
        return spannableStringBuilder;
    }
}
