/*
 * Immutable value holding a string resource id, a drawable resource id and a flag, all fixed at
 * construction and exposed through getters. equals, hashCode and toString use exactly these three
 * fields, so two options built from the same arguments compare equal and hash alike.
 */
package com.vk.promo.music;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public final class MusicPromoOption {

    @StringRes
    private final int titleResId;
    @DrawableRes
    private final int paidIconBgResId;
    private final boolean isFreeIconVisible;

    public MusicPromoOption(@StringRes int titleResId, @DrawableRes int paidIconBgResId, boolean isFreeIconVisible) {
        this.titleResId = titleResId;
        this.paidIconBgResId = paidIconBgResId;
        this.isFreeIconVisible = isFreeIconVisible;
    }

    public final int getPaidIconBgResId() {
        return this.paidIconBgResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final boolean isFreeIconVisible() {
        return this.isFreeIconVisible;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MusicPromoOption) {
                MusicPromoOption musicPromoOption = (MusicPromoOption) obj;
                return this.titleResId == musicPromoOption.titleResId && this.paidIconBgResId == musicPromoOption.paidIconBgResId && this.isFreeIconVisible == musicPromoOption.isFreeIconVisible;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is ((title * 31) + background) * 31, plus 1 when the flag is set; for title 2,
        // background 3 and true that is (62 + 3) * 31 + 1 = 2016. Large resource ids overflow int
        // and wrap, which still gives a consistent value.
        int i = ((this.titleResId * 31) + this.paidIconBgResId) * 31;
        boolean z = this.isFreeIconVisible;
        if (z) {
            z = true;
        }
        return i + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MusicPromoOption(titleResId=");
        sb.append(this.titleResId);
        sb.append(", paidIconBgResId=");
        sb.append(this.paidIconBgResId);
        sb.append(", isFreeIconVisible=");
        sb.append(this.isFreeIconVisible);
        sb.append(")");
        return sb.toString();
    }
}
