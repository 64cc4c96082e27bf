package com.bravitra.uicore;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fills its frame like CENTER_CROP, but keeps the top edge of the image and crops
 * what does not fit from the bottom (and equally from both sides).
 */
public class TopCropImageView extends AppCompatImageView {

    private void setup() {
        // The image matrix only takes effect with the MATRIX scale type.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        setup();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        recomputeImgMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // An image loaded after layout gets its matrix at once, not at the next layout pass.
        recomputeImgMatrix();
    }

    private void recomputeImgMatrix() {
        Drawable drawable = getDrawable();
        int frameWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int frameHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            // A drawable without a size (a colour, a gradient) is stretched over the frame by
            // ImageView itself.
            return;
        }

        // The larger of the two scales covers the whole frame.
        float scale = Math.max((float) frameWidth / drawableWidth, (float) frameHeight / drawableHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centered horizontally, top edge kept.
        matrix.postTranslate((frameWidth - drawableWidth * scale) / 2f, 0f);
        setImageMatrix(matrix);
    }
}
