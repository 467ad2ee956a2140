package com.vk.core.dialogs.bottomsheet;

/** An action of a bottom sheet menu; actions are listed by their sort order. */
public interface MenuBottomSheetAction {
    int sortOrder();
}
