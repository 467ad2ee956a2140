/*
 * View contract paired with the AddWall1 presenter, giving access to a tip item and a way to hide
 * it.
 */
package com.dalsaza.lite.actionlinks.views.fragments.wall;

import com.dalsaza.lite.actionlinks.AL;
import com.dalsaza.lite.actionlinks.views.holders.tip.ItemTipView;

public interface AddWall extends AL.View<AddWall1> {
    ItemTipView getTip();

    void hideTip();

    /**
     * Each Type carries a lowercase string, post or product, which getValue returns.
     */
    enum Type {
        POST("post"),
        PRODUCT("product");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
