/*
 * Builds a plain list dialog from titled actions. createBuilder gives a Builder; addAction or
 * addActionText appends a title and its Runnable at the same index of two lists; show turns the
 * titles into dialog items, and clicking an item runs the Runnable at that index.
 */
package com.vk.core.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A menu dialog of text actions; picking one runs its action. */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        /**
         * Titles and actions always grow together, so the clicked item's index picks the matching
         * action.
         */
        private final List<CharSequence> titles = new ArrayList<>();
        private final List<Runnable> actions = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder addAction(int titleRes, Runnable action) {
            return addActionText(context.getString(titleRes), action);
        }

        public Builder addActionText(String title, Runnable action) {
            titles.add(title);
            actions.add(action);
            return this;
        }

        /**
         * Each call builds and shows a new dialog from the lists as they are at that moment.
         */
        public Dialog show() {
            return new AlertDialog.Builder(context)
                    .setItems(titles.toArray(new CharSequence[0]), (d, which) -> actions.get(which).run())
                    .show();
        }
    }
}
