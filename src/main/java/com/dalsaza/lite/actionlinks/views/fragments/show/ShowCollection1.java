/*
 * View contract the presenter fills with title and message resources, plus a visibility flag and a
 * show call.
 */
package com.dalsaza.lite.actionlinks.views.fragments.show;

import com.dalsaza.lite.actionlinks.AL;

public interface ShowCollection1 extends AL.View<ShowCollection> {
    void setMessage(int messageRes);

    void setTitle(int titleRes);

    void setVisible(boolean visible);

    void show();
}
