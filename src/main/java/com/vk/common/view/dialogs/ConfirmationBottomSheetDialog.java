package com.vk.common.view.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Asks the user to confirm one thing: confirm, decline or dismiss, each told to the callback. */
public class ConfirmationBottomSheetDialog extends DialogFragment {
    public interface Callback {
        void onConfirm();

        void onDecline();

        void onCancel();
    }

    private Callback callback;

    public static ConfirmationBottomSheetDialog create(CharSequence title, CharSequence message, CharSequence confirm, CharSequence decline) {
        ConfirmationBottomSheetDialog d = new ConfirmationBottomSheetDialog();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("message", message);
        args.putCharSequence("confirm", confirm);
        args.putCharSequence("decline", decline);
        d.setArguments(args);
        return d;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle a = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(a.getCharSequence("title"))
                .setMessage(a.getCharSequence("message"))
                .setPositiveButton(a.getCharSequence("confirm"), (d, w) -> callback.onConfirm())
                .setNegativeButton(a.getCharSequence("decline"), (d, w) -> callback.onDecline())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onCancel();
    }
}
