/*
 * Lets a CoordinatorLayout child slide vertically between minTop and maxTop, moved by nested
 * scrolls and a ViewDragHelper. Its position is a state code: -2 at minTop, -1 at maxTop, -4 at
 * the parent's full height, -3 for none, or an index into the sorted anchor tops. When a nested
 * scroll stops, snapTo picks an anchor and animateTo settles there frame by frame. setAnchorTop
 * pins the view to one top until unlockAnchor. onLayoutChild must run before any animated move,
 * since it creates the drag helper.
 */
package com.vk.profile.ui.community.adresses;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.vk.log.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeSet;

public class AddressesListBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * While fixed is set, this is the only top setViewTop and animateTo accept.
     */
    int anchorTop = 0;
    /**
     * Sorted, duplicate-free anchor tops; a state from 0 up is the index of a top in this
     * ascending order.
     */
    private TreeSet<Integer> anchors = new TreeSet();
    /**
     * Set by onNestedPreFling at minTop; while the view stays there, pre-scrolls are ignored. Each
     * touch down resets it.
     */
    private boolean atMinTop = false;
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Drags stay inside minTop..maxTop, e.g. with 100 and 600 a requested top of 50
            // becomes 100.
            return clamp(top, minTop, maxTop);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return maxTop - minTop;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            super.onViewDragStateChanged(dragState);
            // A layout requested while the view was settling is applied now, keeping the current top
            if (pendingLayout && parentRef != null && parentRef.get() != null && viewRef != null
                    && viewRef.get() != null) {
                V view = viewRef.get();
                int top = view.getTop();
                // The parent layout resets the position, so the top read before it is put back
                // afterwards.
                parentRef.get().onLayoutChild(viewRef.get(), layoutOffset);
                setViewTop(view, top);
                pendingLayout = false;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            notifyStateChanged();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return viewRef != null && viewRef.get() != null && viewRef.get() == child;
        }
    };
    private ViewDragHelper dragHelper;
    private boolean draggable = true;
    private boolean fixed = false;
    /**
     * Parent's measured height, refreshed on each layout; a view top equal to it means state -4.
     */
    private int fullHeight;
    private boolean hasScrolled;
    /**
     * Sign of the last nested pre-scroll; snapTo uses it to choose the snap direction.
     */
    private int lastScrollDy = 0;
    private int layoutOffset;
    private OnStateChangedListener listener;
    int maxTop = 0;
    int minTop = 0;
    /**
     * Set when a layout arrives during settling; that layout is replayed on the next drag state
     * change.
     */
    private boolean pendingLayout = false;
    private WeakReference<CoordinatorLayout> parentRef;
    /**
     * Starts at -3, so layouts keep the view's previous top until a state is set.
     */
    private int state = -3;
    private WeakReference<V> viewRef;

    interface OnStateChangedListener {
        void onStateChanged();
    }

    protected class SettlingRunnable implements Runnable {
        private final View view;

        public SettlingRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            ViewDragHelper helper = AddressesListBehavior.this.dragHelper;
            // continueSettling(true) reports whether the slide is still running, so the runnable
            // reposts itself each frame until the view settles.
            if (helper != null && helper.continueSettling(true)) {
                ViewCompat.postOnAnimation(this.view, this);
            }
        }
    }

    protected static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    // Settles the view on the nearest anchor in the direction of the last scroll
    private final void snapTo(int top, V v) {
        Integer target;
        int dy = this.lastScrollDy;
        // Positive dy snaps to the nearest anchor above (smaller top) or minTop, negative dy to
        // the next below or maxTop: anchors {200, 400} and top 350 give 200 or 400.
        if (dy > 0) {
            target = this.anchors.lower(Integer.valueOf(top));
            if (target == null) {
                target = Integer.valueOf(this.minTop);
            }
        } else {
            if (dy < 0) {
                target = this.anchors.higher(Integer.valueOf(top));
                if (target == null) {
                    target = Integer.valueOf(this.maxTop);
                }
            } else {
                Integer lower = this.anchors.lower(Integer.valueOf(top));
                if (lower == null) {
                    lower = Integer.valueOf(this.minTop);
                }
                Integer higher = this.anchors.higher(Integer.valueOf(top));
                if (higher == null) {
                    higher = Integer.valueOf(this.maxTop);
                }
                // With no direction the nearer neighbour wins and a tie goes to the higher top:
                // 350 is 150 from 200 and 50 from 400, giving 400.
                target = Math.abs(top - higher.intValue()) > Math.abs(top - lower.intValue()) ? lower : higher;
            }
        }
        // State is set before the slide starts, so it names the target while the view still moves.
        updateState(target.intValue());
        animateTo(v, target.intValue());
    }

    private final void setViewTop(V v, int top) {
        // While pinned, any top other than anchorTop is ignored.
        if (!this.fixed || top == this.anchorTop) {
            ViewCompat.offsetTopAndBottom(v, top - v.getTop());
        }
    }

    private final void updateState(int top) {
        // Checks run in order, so a top equal to fullHeight is -4 even if it also matches another
        // case; with anchors {200, 400}, a top of 400 gives state 1.
        if (top == this.fullHeight) {
            this.state = -4;
        } else if (top == this.minTop) {
            this.state = -2;
        } else if (top == this.maxTop) {
            this.state = -1;
        } else if (this.anchors.contains(Integer.valueOf(top))) {
            this.state = new ArrayList(this.anchors).indexOf(Integer.valueOf(top));
        } else {
            this.state = -3;
        }
    }

    private final void notifyStateChanged() {
        OnStateChangedListener onStateChangedListener = this.listener;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged();
        }
    }

    public void clearAnchors() {
        this.anchors.clear();
    }

    public void setAnchor(int top) {
        this.anchors.clear();
        this.anchors.add(Integer.valueOf(top));
    }

    public void setAnchorTop(int top, boolean animate) {
        this.anchorTop = top;
        this.fixed = true;
        WeakReference weakReference = this.viewRef;
        View view = weakReference != null ? (View) weakReference.get() : null;
        if (view != null) {
            if (animate) {
                animateTo(view, this.anchorTop);
            } else {
                setViewTop((V) view, this.anchorTop);
            }
        }
    }

    protected void animateTo(View view, int top) {
        if (!this.fixed || top == this.anchorTop) {
            this.dragHelper.smoothSlideViewTo(view, view.getLeft(), top);
            ViewCompat.postOnAnimation(view, new SettlingRunnable(view));
        }
    }

    public void restoreState(V v, boolean animate) {
        int currentState = this.state;
        // State -3 leaves the view where it is; an anchor index of anchors.size() or more leaves
        // the target at 0.
        if (currentState != -3) {
            int top = 0;
            if (currentState == -2) {
                top = this.minTop;
            }
            if (this.state == -1) {
                top = this.maxTop;
            }
            if (this.state == -4) {
                top = this.fullHeight;
            }
            if (this.state < this.anchors.size() && this.state >= 0) {
                Object anchor = new ArrayList(this.anchors).get(this.state);
                top = ((Number) anchor).intValue();
            }
            if (animate) {
                animateTo(v, top);
            } else {
                setViewTop(v, top);
            }
        }
    }

    public void setListener(OnStateChangedListener onStateChangedListener) {
        this.listener = onStateChangedListener;
    }

    public void snapToFullHeight(boolean animate) {
        WeakReference weakReference = this.viewRef;
        View view = weakReference != null ? (View) weakReference.get() : null;
        // Nothing happens when the view is already at full height, so the state is not recomputed
        // then.
        if (view != null && view.getTop() != this.fullHeight) {
            if (animate) {
                animateTo(view, this.fullHeight);
            } else {
                setViewTop((V) view, this.fullHeight);
            }
            updateState(this.fullHeight);
        }
    }

    public void setState(int newState) {
        setStateWithAnimation(newState, true);
    }

    public void setStateWithAnimation(int newState, boolean animate) {
        // Kept even without a view; the next onLayoutChild applies it via restoreState unless
        // dragging or pinned.
        this.state = newState;
        WeakReference weakReference = this.viewRef;
        View view = weakReference != null ? (View) weakReference.get() : null;
        if (view != null) {
            restoreState((V) view, animate);
        }
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isExpanded() {
        View view = null;
        WeakReference weakReference = this.viewRef;
        if (weakReference != null) {
            view = (View) weakReference.get();
        }
        if (view == null) {
            return false;
        }
        return view.getTop() == CommunityAddressesFragment.Companion.getExpandedTop();
    }

    public int getState() {
        return this.state;
    }

    public void expand() {
        snapToFullHeight(true);
    }

    public void collapse() {
        // Collapses to the smallest anchor when any exist, otherwise to minTop.
        if (!this.anchors.isEmpty()) {
            setState(0);
        } else {
            setState(-2);
        }
    }

    public void unlockAnchor() {
        this.fixed = false;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        if (motionEvent.getAction() != 0) {
            return false;
        }
        this.atMinTop = false;
        // Only a pinned view or one with dragging off is considered; a free, draggable view moves
        // by nested scrolls.
        if (!this.fixed && this.draggable) {
            return false;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (coordinatorLayout.isPointInChildBounds(v, x, y)) {
            // The touch is intercepted unless a child drawn above this view also contains it
            boolean childSeen = false;
            int childCount = coordinatorLayout.getChildCount();
            int i = 0;
            while (i < childCount) {
                boolean seen;
                // Children after this view in child order sit above it; children before it are
                // skipped.
                View childAt = coordinatorLayout.getChildAt(i);
                if (v == childAt) {
                    childSeen = true;
                    seen = childSeen;
                } else if (!childSeen) {
                    seen = childSeen;
                } else if (coordinatorLayout.isPointInChildBounds(childAt, x, y)) {
                    return false;
                } else {
                    seen = childSeen;
                }
                i++;
                childSeen = seen;
            }
            return true;
        }
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V v, int layoutDirection) {
        this.fullHeight = coordinatorLayout.getMeasuredHeight();
        this.layoutOffset = layoutDirection;
        if (this.dragHelper == null) {
            this.dragHelper = ViewDragHelper.create(coordinatorLayout, this.dragCallback);
        }
        try {
            // Drag state 2 is settling: the layout is deferred through pendingLayout rather than
            // jumping the view mid-slide.
            if (this.dragHelper.getViewDragState() != 2) {
                int top = v.getTop();
                coordinatorLayout.onLayoutChild(v, layoutDirection);
                if (this.fixed) {
                    setViewTop(v, this.anchorTop);
                } else if (this.dragHelper.getViewDragState() != 0 || this.state == -3) {
                    // During an active drag, or with no known state, the pre-layout top is kept.
                    setViewTop(v, top);
                } else {
                    restoreState(v, false);
                }
            } else {
                this.pendingLayout = true;
            }
        } catch (Exception e) {
            L.e(e);
        }
        notifyStateChanged();
        this.viewRef = new WeakReference(v);
        this.parentRef = new WeakReference(coordinatorLayout);
        return true;
    }

    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V v, View view, float velocityX, float velocityY) {
        boolean atMinTop = v.getTop() == this.minTop;
        this.atMinTop = atMinTop;
        // Returning true consumes the fling unless the view is at minTop, where the child gets it
        // and later pre-scrolls.
        return !atMinTop;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V v, View view, int dx, int dy, int[] consumed, int type) {
        if (!this.atMinTop || v.getTop() != this.minTop) {
            int newTop = v.getTop() - dy;
            // Moving up stops at minTop: top 150, minTop 100, dy 80 gives newTop 70, an offset of
            // -50 to reach 100, 50 consumed and 30 left over.
            if (dy > 0) {
                int minTop = this.minTop;
                if (newTop < minTop) {
                    ViewCompat.offsetTopAndBottom(v, ((-dy) - newTop) + minTop);
                    consumed[1] = dy + newTop - minTop;
                    this.state = -2;
                } else {
                    ViewCompat.offsetTopAndBottom(v, -dy);
                    consumed[1] = dy;
                }
            } else if (dy < 0 && !view.canScrollVertically(-1)) {
                // Moves down only once the child cannot scroll up, stopping at maxTop: top 550,
                // maxTop 600, dy -80 consumes -50 and leaves -30.
                if (newTop <= this.maxTop) {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(v, -dy);
                } else {
                    consumed[1] = v.getTop() - this.maxTop;
                    ViewCompat.offsetTopAndBottom(v, -consumed[1]);
                }
            }
            notifyStateChanged();
            // Set even when the view did not move, such as while the child still scrolls up;
            // onStopNestedScroll then snaps using this direction.
            this.lastScrollDy = dy;
            this.hasScrolled = true;
        }
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view, View view2, int axes, int type) {
        this.hasScrolled = false;
        // Accepts only vertical (axis bit 2) touch-type scrolls while draggable and not pinned.
        return (axes & 2) != 0 && type == 0 && this.draggable && !this.fixed;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view, int type) {
        super.onStopNestedScroll(coordinatorLayout, v, view, type);
        if (this.draggable) {
            int top = v.getTop();
            // No snap at minTop, or when no pre-scroll was handled since the scroll started.
            if (top != this.minTop && this.hasScrolled) {
                snapTo(top, v);
            }
        }
    }
}
