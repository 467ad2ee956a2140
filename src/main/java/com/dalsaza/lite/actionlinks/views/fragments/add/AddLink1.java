/*
 * View contract the AddLink presenter drives: it exposes the hint, link and tip items it holds and
 * toggles visibility, busy, loading, input and send state.
 */
package com.dalsaza.lite.actionlinks.views.fragments.add;

import com.dalsaza.lite.actionlinks.AL;
import com.dalsaza.lite.actionlinks.views.holders.hint.ItemHint1;
import com.dalsaza.lite.actionlinks.views.holders.link.ItemLink1;
import com.dalsaza.lite.actionlinks.views.holders.tip.ItemTipView;

public interface AddLink1 extends AL.View<AddLink> {
    void clearInput();

    ItemHint1 getHintItem();

    ItemLink1 getLinkItem();

    ItemTipView getTipItem();

    /**
     * Pairs with setHintRes; both carry the hint as an int.
     */
    int getHint();

    /**
     * Busy, loading and progress visibility are separate setters, so each has to be switched on
     * its own.
     */
    void setBusy(boolean busy);

    void setButtonVisible(boolean visible);

    void setEmptyVisible(boolean visible);

    void setHintRes(int hintRes);

    void setHintVisible(boolean visible);

    void setInputEnabled(boolean enabled);

    void setListVisible(boolean visible);

    void setLoading(boolean loading);

    void setProgressVisible(boolean visible);

    void setSearchVisible(boolean visible);

    void setSendEnabled(boolean enabled);

    void setText(String text);
}
