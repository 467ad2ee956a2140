// Stand-in for appkit's DividerItemDecoration (no registry serves appkit): a line under each row that the provider asks for.
package me.grishka.appkit.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable drawable;
    private final int colorAttr;
    private final int height;
    private a provider;
    private boolean includeLast = true;
    private int padLeft, padTop, padRight, padBottom;

    public DividerItemDecoration(Drawable drawable, int height) {
        this.drawable = drawable;
        this.colorAttr = 0;
        this.height = height;
    }

    /** colorAttr: a theme attribute holding the line colour. */
    public DividerItemDecoration(int colorAttr, int height) {
        this.colorAttr = colorAttr;
        this.height = height;
    }

    public void a(a provider) {
        this.provider = provider;
    }

    /** Whether the last row gets a line too. */
    public void a(boolean includeLast) {
        this.includeLast = includeLast;
    }

    /** Insets of each line from the row's edges. */
    public void a(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    private boolean needsDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!includeLast && adapter != null && position == adapter.getItemCount() - 1) {
            return false;
        }
        return position != RecyclerView.NO_POSITION && (provider == null || provider.b(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, needsDivider(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            TypedValue value = new TypedValue();
            parent.getContext().getTheme().resolveAttribute(colorAttr, value, true);
            drawable = new ColorDrawable(value.data);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (needsDivider(parent, child)) {
                int top = child.getBottom() + Math.round(child.getTranslationY());
                drawable.setBounds(child.getLeft() + padLeft, top + padTop, child.getRight() - padRight, top + height - padBottom);
                drawable.draw(c);
            }
        }
    }

    /** Says which rows get a line under them. */
    public interface a {
        boolean b(int position);
    }
}
