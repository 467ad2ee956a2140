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
}
