package com.vk.navigation;

/** Told when a modal dialog, named by its tag, shows and hides. */
public interface ModalDialogCallback {
    void onDialogShow(String tag);

    void onDialogHide(String tag);
}
