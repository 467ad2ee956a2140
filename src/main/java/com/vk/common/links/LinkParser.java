package com.vk.common.links;

import android.text.SpannableString;
import android.text.util.Linkify;

/** Makes web addresses, e-mail addresses and phone numbers in a text clickable. */
public class LinkParser {

    public static CharSequence parseLinks(CharSequence text) {
        if (text == null) return null;
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return spannable;
    }

    /** Gives the link spans the link colour (dark: the lighter one for a dark background). */
    public static CharSequence colorizeLinks(CharSequence text, boolean dark) {
        if (!(text instanceof android.text.Spannable)) return text;
        android.text.Spannable spannable = (android.text.Spannable) text;
        int color = dark ? 0xff71aaeb : 0xff2a5885;
        for (android.text.style.URLSpan span : spannable.getSpans(0, spannable.length(), android.text.style.URLSpan.class)) {
            spannable.setSpan(new android.text.style.ForegroundColorSpan(color), spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
        }
        return spannable;
    }
}
