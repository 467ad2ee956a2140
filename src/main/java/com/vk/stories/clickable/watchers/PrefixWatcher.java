/*
 * Text watcher that keeps a field's text, a companion view and the field's hint in step after
 * every edit. The view is visible and the hint is set only while the text is empty or null. A lone
 * prefix is cleared, and other non-empty text gains the prefix at its start. Emoji in the text are
 * replaced at the end of each pass.
 */
package com.vk.stories.clickable.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.vk.emoji.Emoji;
import com.vk.extensions.ViewExtKt;

import kotlin.text.StringsKt;

/**
 * Keeps the prefix at the start of non-empty text and shows the hint only while the text is empty.
 */
public final class PrefixWatcher implements TextWatcher {

    private final EditText editText;
    private final String prefix;
    private final String hint;
    private final View view;

    public PrefixWatcher(EditText editText, String prefix, String hint, View view) {
        this.editText = editText;
        this.prefix = prefix;
        this.hint = hint;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View view = this.view;
        if (view != null) {
            boolean z;
            if (s != null) {
                if (s.length() == 0) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = true;
            }
            ViewExtKt.setVisible(view, z);
        }
        // A lone prefix is removed; non-empty text without the prefix gets it inserted
        if (s != null && s.length() == 1 && StringsKt.startsWith(s, this.prefix, false)) {
            s.delete(0, 1);
        } else if (s != null && s.length() > 0 && !StringsKt.startsWith(s, this.prefix, false)) {
            // The watcher is detached during the insert so its own change does not start another
            // pass; the delete branch stays attached, so a second pass runs on the emptied text.
            this.editText.removeTextChangedListener(this);
            s.insert(0, this.prefix);
            this.editText.addTextChangedListener(this);
        }
        EditText editText = this.editText;
        String str = null;
        if (s == null || s.length() == 0) {
            str = this.hint;
        }
        editText.setHint(str);
        Emoji.getInstance().replaceEmoji(s);
    }
}
