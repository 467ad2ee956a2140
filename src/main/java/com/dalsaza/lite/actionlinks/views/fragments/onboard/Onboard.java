/*
 * Presenter contract with a start call, an action-click handler and the dialog dismiss listener it
 * supplies.
 */
package com.dalsaza.lite.actionlinks.views.fragments.onboard;

import android.content.DialogInterface;

import common.mvp.base.BaseContract;

public interface Onboard extends BaseContract {
    void onActionClick();

    DialogInterface.OnDismissListener getDismissListener();

    void start();
}
