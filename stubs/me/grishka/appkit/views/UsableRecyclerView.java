// Stand-in for appkit's UsableRecyclerView (no registry serves appkit): a RecyclerView whose clickable holders get the taps on their rows.
package me.grishka.appkit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UsableRecyclerView extends RecyclerView {
    private boolean interceptHorizontal = true;
    private float downX, downY;

    public UsableRecyclerView(Context context) {
        super(context);
    }

    public UsableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: a sideways drag stays with the child rows instead of this list. */
    public void setInterceptHorizontalScrollTouches(boolean intercept) {
        interceptHorizontal = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (!interceptHorizontal && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof g) {
            g clickable = (g) holder;
            child.setOnClickListener(v -> {
                if (clickable.isEnabled()) clickable.b();
            });
        }
    }

    /** The list's adapter. */
    public abstract static class d<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
        /** The fast-scroll title of a row. */
        public String getSectionName(int position, int sectionPosition) {
            return null;
        }

        /** The columns a row takes. */
        public int getSpanCount(int position) {
            return 1;
        }

        /** Extra columns a row takes beyond its own. */
        public int u(int position) {
            return 0;
        }
    }

    /** A holder whose row can be tapped. */
    public interface g {
        boolean isEnabled();

        /** The row was tapped. */
        void b();
    }
}
