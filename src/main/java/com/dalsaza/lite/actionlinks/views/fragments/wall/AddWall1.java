/*
 * Presenter contract that returns its AddWall view; the back and destroy defaults only forward to
 * the AL.Presenter defaults, passing this presenter along.
 */
package com.dalsaza.lite.actionlinks.views.fragments.wall;

import com.dalsaza.lite.actionlinks.AL;

public interface AddWall1 extends AL.Presenter {
    AddWall getView();

    public static final class Defaults {
        public static boolean onBackPressed(AddWall1 addWall1) {
            return AL.Presenter.Defaults.onBackPressed(addWall1);
        }

        public static void onDestroy(AddWall1 addWall1) {
            AL.Presenter.Defaults.onDestroy(addWall1);
        }
    }
}
