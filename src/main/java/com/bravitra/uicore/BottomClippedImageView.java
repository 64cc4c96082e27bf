package com.bravitra.uicore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose drawing is clipped to mClipRect: from x = 0 to the drawing rect's right edge,
 * and from y = 0 to 200 pixels.
 */
public class BottomClippedImageView extends AppCompatImageView {

    private final Rect mClipRect = new Rect();

    public BottomClippedImageView(Context context) {
        super(context);
    }

    public BottomClippedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomClippedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed after the new bounds are applied, because the call in setFrame runs first and
        // still sees the previous width.
        recomputeClipRect();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        recomputeClipRect();
        return super.setFrame(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If recomputeClipRect has never run, mClipRect is empty and nothing is drawn.
        canvas.clipRect(mClipRect);
        super.onDraw(canvas);
    }

    // Limits drawing to the top 200 pixels of the view.
    public void recomputeClipRect() {
        getDrawingRect(mClipRect);
        // Only the right edge is kept from the drawing rect, and it includes the horizontal scroll
        // offset.
        mClipRect.set(0, 0, mClipRect.right, 200);
    }
}
