// Stand-in for SuperSLiM's grid section layout (no registry serves it): column count or column width of a section's rows.
package com.tonicartos.superslim;

import android.view.ViewGroup;

public class GridSLM {
    /** The grid section layout's id. */
    public static final int g = 1;

    public static class a extends LayoutManager.LayoutParams {
        private int columnWidth;
        private int numColumns = 1;

        public a(int width, int height) {
            super(width, height);
        }

        public a(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof a) {
                columnWidth = ((a) source).columnWidth;
                numColumns = ((a) source).numColumns;
            }
        }

        /** The grid params of a view: its own, or new ones made from them. */
        public static a a(ViewGroup.LayoutParams lp) {
            if (lp == null) return new a(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return lp instanceof a ? (a) lp : new a(lp);
        }

        /** Column width in px, used when the column count is -1 (as many as fit). */
        public void c(int columnWidth) {
            this.columnWidth = columnWidth;
        }

        /** Columns of a row; -1 fits as many columns of the set width as the row holds. */
        public void d(int numColumns) {
            this.numColumns = numColumns;
        }

        int columns(int width) {
            if (numColumns > 0) return numColumns;
            return columnWidth > 0 ? Math.max(1, width / columnWidth) : 1;
        }
    }
}
