package com.dalsaza.lite.ui.decorations;

/** A divider under the rows its adapter asks for. */
public class BottomDividerDecoration {
    public interface DividerProvider {
        boolean hasBottomDivider(int position);
    }
}
