package com.bravitra.uicore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.R;

/**
 * Overlay that paints everything outside a padded rounded rectangle in the background color and
 * leaves the inside transparent. It also strokes four L-shaped corner brackets along that
 * rectangle in the border color. initPaints reads sizes and colors once at construction, and
 * onSizeChanged rebuilds both paths for each new size. onDraw only draws the paths, so nothing
 * shows until a size has been assigned.
 */
public class ExceptTransparentView extends View {

    private final Path mPath = new Path();
    private final Path mBorderPath = new Path();
    private final RectF mRoundedRect = new RectF();
    private final RectF mCornersRect = new RectF();
    private final RectF mTopLeftCorner = new RectF();
    private final RectF mTopRightCorner = new RectF();
    private final RectF mBottomLeftCorner = new RectF();
    private final RectF mBottomRightCorner = new RectF();
    private final int SWEEP_ANGLE = 90;
    private int mCornersRadius;
    private int mCornersSize;
    private int mBorderWidth;
    /**
     * Straight part of each bracket arm, beyond the rounded corner.
     */
    private int mLineLength;
    private int mBackgroundColor;
    private int mBorderColor;
    private Paint mSemiBlackPaint;
    private Paint mArcPaint;

    public ExceptTransparentView(Context context) {
        super(context);
        initPaints(context, null, R.attr.exceptTransparentViewStyle);
    }

    public ExceptTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs, R.attr.exceptTransparentViewStyle);
    }

    public ExceptTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attrs may be null; the theme style and the fallback values below still apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExceptTransparentView, defStyleAttr, 0);
        // The fallbacks are raw pixel counts, not dp, because they are used as given when the
        // attributes are absent.
        mCornersRadius = typedArray.getDimensionPixelSize(R.styleable.ExceptTransparentView_cornersRadius, 12);
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.ExceptTransparentView_borderWidth, 4);
        mCornersSize = typedArray.getDimensionPixelSize(R.styleable.ExceptTransparentView_cornersSize, 68);
        mBackgroundColor = typedArray.getColor(R.styleable.ExceptTransparentView_backgroundColor, Color.parseColor("#24282C"));
        mBorderColor = typedArray.getColor(R.styleable.ExceptTransparentView_borderColor, Color.WHITE);
        typedArray.recycle();

        // With the defaults, 68 - 12 = 56, so each arm ends 12 + 56 = 68 px from the border rect's
        // edge, which matches the corner size.
        mLineLength = mCornersSize - mCornersRadius;

        mSemiBlackPaint = new Paint();
        mSemiBlackPaint.setAntiAlias(true);
        mSemiBlackPaint.setColor(mBackgroundColor);
        mSemiBlackPaint.setStrokeWidth(10);

        mArcPaint = new Paint();
        mArcPaint.setColor(mBorderColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mBorderWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // This view draws through a software layer instead of hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mSemiBlackPaint);
        canvas.drawPath(mBorderPath, mArcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRoundedRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        // Inset by half the border width because strokes are centered on the path; this keeps the
        // full stroke inside the padded area.
        mCornersRect.set(getPaddingLeft() + mBorderWidth / 2f, getPaddingTop() + mBorderWidth / 2f,
                w - getPaddingEnd() - mBorderWidth / 2f, h - getPaddingBottom() - mBorderWidth / 2f);

        mPath.reset();
        mPath.addRoundRect(mRoundedRect, mCornersRadius, mCornersRadius, Path.Direction.CW);
        // The inverse even-odd fill paints the area outside the rounded rect, so only the inside
        // stays transparent.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        // Each corner oval is a radius-by-radius square, so its arc has half that radius. arcTo
        // with forceMoveTo false joins the previous line end to the arc start with a straight
        // segment.
        mTopLeftCorner.set(mCornersRect.left, mCornersRect.top, mCornersRect.left + mCornersRadius, mCornersRect.top + mCornersRadius);
        mTopRightCorner.set(mCornersRect.right - mCornersRadius, mCornersRect.top, mCornersRect.right, mCornersRect.top + mCornersRadius);
        mBottomLeftCorner.set(mCornersRect.left, mCornersRect.bottom - mCornersRadius, mCornersRect.left + mCornersRadius, mCornersRect.bottom);
        mBottomRightCorner.set(mCornersRect.right - mCornersRadius, mCornersRect.bottom - mCornersRadius, mCornersRect.right, mCornersRect.bottom);

        mBorderPath.reset();
        // Top-left bracket: it runs up the left edge from radius plus line length below the top,
        // around the corner, then right along the top edge.
        mBorderPath.moveTo(mCornersRect.left, mCornersRect.top + mCornersRadius + mLineLength);
        mBorderPath.lineTo(mCornersRect.left, mCornersRect.top + mCornersRadius);
        // Angles run clockwise from the positive x axis, so the four arcs cover 180–270, 270–360,
        // 0–90 and 90–180 degrees.
        mBorderPath.arcTo(mTopLeftCorner, 180, SWEEP_ANGLE, false);
        mBorderPath.lineTo(mCornersRect.left + mCornersRadius + mLineLength, mCornersRect.top);

        // Each bracket begins with moveTo, so the four strokes stay separate subpaths instead of
        // one joined outline.
        mBorderPath.moveTo(mCornersRect.right - mLineLength - mCornersRadius, mCornersRect.top);
        mBorderPath.lineTo(mCornersRect.right - mCornersRadius, mCornersRect.top);
        mBorderPath.arcTo(mTopRightCorner, 270, SWEEP_ANGLE, false);
        mBorderPath.lineTo(mCornersRect.right, mCornersRect.top + mCornersRadius + mLineLength);

        // Bottom-right bracket: it runs down the right edge, around the corner, then left along
        // the bottom.
        mBorderPath.moveTo(mCornersRect.right, mCornersRect.bottom - mCornersRadius - mLineLength);
        mBorderPath.lineTo(mCornersRect.right, mCornersRect.bottom - mCornersRadius);
        mBorderPath.arcTo(mBottomRightCorner, 0, SWEEP_ANGLE, false);
        mBorderPath.lineTo(mCornersRect.right - mCornersRadius - mLineLength, mCornersRect.bottom);

        // Bottom-left bracket: it runs left along the bottom from the arm's end, around the
        // corner, then up the left edge.
        mBorderPath.moveTo(mCornersRect.left + mCornersRadius + mLineLength, mCornersRect.bottom);
        mBorderPath.lineTo(mCornersRect.left + mCornersRadius, mCornersRect.bottom);
        mBorderPath.arcTo(mBottomLeftCorner, 90, SWEEP_ANGLE, false);
        mBorderPath.lineTo(mCornersRect.left, mCornersRect.bottom - mCornersRadius - mLineLength);
    }
}
