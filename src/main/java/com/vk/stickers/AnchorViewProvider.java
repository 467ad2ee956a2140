package com.vk.stickers;

import android.view.View;

/**
 * Интерфейс для класса, который предоставляет view, к которой можно создавать якорь для {@link android.widget.PopupWindow}.
 */
public interface AnchorViewProvider {
    /**
     * Returns the view the popup is anchored to.
     */
    View getAnchorView();
}
