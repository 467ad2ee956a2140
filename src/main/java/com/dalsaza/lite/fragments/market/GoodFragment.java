package com.dalsaza.lite.fragments.market;

import com.vk.core.fragments.FragmentImpl;

/** Product screen. */
public class GoodFragment extends FragmentImpl {
    public static class Builder {
        /** Where the product was opened from. */
        public enum Source {
            link
        }
    }
}
