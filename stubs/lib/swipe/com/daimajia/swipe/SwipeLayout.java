// Stand-in for com.daimajia.swipe: a row of two children, the bottom view (first child) and the
// surface (last child); dragging the surface left pulls the bottom view in from the right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * This layout handles only a pull-out from the right edge and reads none of the library's layout
 * attributes, such as drag edge or show mode, while the library also supports the other edges, a
 * lay-down mode and swipe listeners.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status { Middle, Open, Close }

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    // The surface's left edge from the padding: 0 when closed, minus the bottom view's width when open.
    private int surfaceOffset;
    private boolean openTarget;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView() && dragRange() > 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - dragRange(), Math.min(getPaddingLeft(), left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceOffset = left - getPaddingLeft();
                View bottom = getBottomView();
                if (bottom != null) bottom.offsetLeftAndRight(dx);
                // Once the row moves, the list around it must not take the gesture.
                if (dx != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                float fling = dragHelper.getMinVelocity();
                slideTo(xvel < -fling || (xvel <= fling && surfaceOffset < -dragRange() / 2));
            }
        });
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        if (surfaceOffset == 0) return Status.Close;
        if (surfaceOffset == -dragRange()) return Status.Open;
        return Status.Middle;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void open() {
        slideTo(true);
    }

    public void close() {
        slideTo(false);
    }

    /**
     * With three or more children, only the first child is pulled in and the children between it
     * and the surface are never moved, whereas the library assigns the other children to drag
     * edges.
     */
    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int dragRange() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void slideTo(boolean open) {
        openTarget = open;
        View surface = getSurfaceView();
        if (surface == null) return;
        int left = getPaddingLeft() - (open ? dragRange() : 0);
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bottom view is as tall as the row.
        View bottom = getBottomView();
        if (bottom != null) {
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            bottom.measure(MeasureSpec.makeMeasureSpec(bottom.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) return;
        // At rest the surface sits where the last open() or close() sent it.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            surfaceOffset = openTarget ? -dragRange() : 0;
        }
        surfaceOffset = Math.max(-dragRange(), Math.min(0, surfaceOffset));
        int surfaceLeft = getPaddingLeft() + surfaceOffset;
        int surfaceTop = getPaddingTop();
        surface.layout(surfaceLeft, surfaceTop, surfaceLeft + surface.getMeasuredWidth(), surfaceTop + surface.getMeasuredHeight());
        View bottomView = getBottomView();
        if (bottomView != null) {
            bottomView.layout(surface.getRight(), surfaceTop, surface.getRight() + bottomView.getMeasuredWidth(),
                    surfaceTop + bottomView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }
}
