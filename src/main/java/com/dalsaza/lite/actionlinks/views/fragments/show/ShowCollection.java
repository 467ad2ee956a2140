/*
 * Presenter contract that attaches and returns its ShowCollection1 view, reports its expanded and
 * selectable state, and can clear the selection.
 */
package com.dalsaza.lite.actionlinks.views.fragments.show;

import com.dalsaza.lite.actionlinks.AL;

public interface ShowCollection extends AL.Presenter {
    void attachView(ShowCollection1 showCollection1);

    void clearSelection();

    ShowCollection1 getView();

    boolean isExpanded();

    boolean isSelectable();
}
