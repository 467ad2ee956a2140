package com.vk.core.dialogs.bottomsheet;

/** A modal sheet, and the listeners of its buttons and of its cancelling. */
public interface ModalDialogInterface {
    void dismiss();

    interface OnClickListener {
        void onClick(ModalDialogInterface dialog);
    }

    interface OnCancelListener {
        void onCancel();
    }

    /** Gets the button that closed the sheet (DialogInterface.BUTTON_*). */
    interface OnResultListener {
        void onDialogResult(int whichButton);
    }
}
