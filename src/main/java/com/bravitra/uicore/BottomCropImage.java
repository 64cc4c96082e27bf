/*
 * Bottom-aligned crop for an image view: whenever the frame is set, it builds an image matrix that
 * scales the drawable to cover the padded frame and maps the drawable's bottom portion onto it.
 * The matrix scale type that every constructor sets is what makes the view apply that matrix.
 */
package com.bravitra.uicore;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class BottomCropImage extends AppCompatImageView {

    /**
     * The image matrix built in setFrame only takes effect under the MATRIX scale type.
     */
    private void setup() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public BottomCropImage(Context context) {
        super(context);
        setup();
    }

    public BottomCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BottomCropImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        Matrix matrix = getImageMatrix();

        float scaleFactor, scaleNumerator, scaleDenominator;
        // Uses the incoming l/t/r/b, since getWidth() still holds the previous size here. Without
        // a drawable or with an empty frame there is nothing to map.
        int frameWidth = r - l - getPaddingStart() - getPaddingEnd();
        int frameHeight = b - t - getPaddingTop() - getPaddingBottom();
        if (this.getDrawable() == null || frameWidth <= 0 || frameHeight <= 0) {
            return super.setFrame(l, t, r, b);
        }
        int drawableIntrinsicWidth = this.getDrawable().getIntrinsicWidth();
        int drawableIntrinsicHeight = this.getDrawable().getIntrinsicHeight();
        // Compares aspect ratios by cross-multiplying instead of dividing. It is true when the
        // drawable is relatively wider than the frame, so height decides the scale; otherwise
        // width decides it.
        if (drawableIntrinsicWidth * frameHeight > drawableIntrinsicHeight * frameWidth) {
            scaleNumerator = frameHeight;
            scaleDenominator = drawableIntrinsicHeight;
        } else {
            scaleNumerator = frameWidth;
            scaleDenominator = drawableIntrinsicWidth;
        }
        // Example: a 100x200 drawable in a 50x50 frame takes the width branch (5000 is not greater
        // than 10000), giving a scale of 0.5. The source rect then runs from y = 200 - 50/0.5 =
        // 100 to 200, which is the bottom half.
        scaleFactor = scaleNumerator / scaleDenominator;

        // Map the bottom part of the drawable onto the whole frame so the image stays bottom-aligned.
        RectF realRect = new RectF(0, drawableIntrinsicHeight - frameHeight / scaleFactor,
                drawableIntrinsicWidth, drawableIntrinsicHeight);
        RectF dstRect = new RectF(0, 0, frameWidth, frameHeight);
        // FILL maps the source rect exactly onto the frame, scaling each axis on its own.
        matrix.setRectToRect(realRect, dstRect, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
