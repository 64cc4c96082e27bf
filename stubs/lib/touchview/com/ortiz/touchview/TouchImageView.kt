// Stand-in for com.ortiz.touchview: an ImageView that fits its image, zooms it by pinch or double
// tap and pans it while zoomed; a single tap is a click.
package com.ortiz.touchview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    // fitMatrix fits the image into the view; zoomMatrix is the zoom and pan applied after it.
    private val fitMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private var fittedDrawable: Drawable? = null
    private var fittedSize = ""
    private var animator: ValueAnimator? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // A released drag stops at once here, whereas the library keeps a zoomed image moving with
        // a fling.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isZoomed) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (isZoomed) resetZoomAnimated() else zoomBy(DOUBLE_TAP_ZOOM, e.x, e.y)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()
    })

    /**
     * A zoom of up to 1.01 counts as not zoomed here, whereas the library counts any zoom other
     * than 1 as zoomed.
     */
    val isZoomed: Boolean
        get() = zoom() > 1.01f

    init {
        scaleType = ScaleType.MATRIX
    }

    fun resetZoomAnimated() {
        val from = FloatArray(9).also { zoomMatrix.getValues(it) }
        val to = FloatArray(9).also { Matrix().getValues(it) }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener {
                val t = it.animatedValue as Float
                zoomMatrix.setValues(FloatArray(9) { i -> from[i] + (to[i] - from[i]) * t })
                applyZoom()
            }
            start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) animator?.cancel()
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        // A zoomed image keeps the gesture from the views around it.
        if (isZoomed) parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // A new image or a new size is fitted again, unzoomed.
        val size = "${width}x$height:${drawable?.intrinsicWidth}x${drawable?.intrinsicHeight}"
        if (drawable !== fittedDrawable || size != fittedSize) {
            fittedDrawable = drawable
            fittedSize = size
            fit()
        }
        super.onDraw(canvas)
    }

    private fun fit() {
        val image = imageRect()
        fitMatrix.reset()
        if (image != null && width > 0 && height > 0) {
            fitMatrix.setRectToRect(image, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        }
        zoomMatrix.reset()
        applyZoom()
    }

    private fun imageRect(): RectF? {
        val d = drawable ?: return null
        val w = if (d.intrinsicWidth > 0) d.intrinsicWidth else width
        val h = if (d.intrinsicHeight > 0) d.intrinsicHeight else height
        return RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    private fun zoom(): Float {
        val values = FloatArray(9)
        zoomMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val current = zoom()
        val target = (current * factor).coerceIn(1f, MAX_ZOOM)
        zoomMatrix.postScale(target / current, target / current, focusX, focusY)
        applyZoom()
    }

    // Keeps the image over the view: a side larger than the view covers it edge to edge, a
    // smaller side is centred.
    private fun applyZoom() {
        val rect = imageRect() ?: return
        val matrix = Matrix(fitMatrix)
        matrix.postConcat(zoomMatrix)
        matrix.mapRect(rect)
        val dx = when {
            rect.width() <= width -> (width - rect.width()) / 2f - rect.left
            rect.left > 0 -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= height -> (height - rect.height()) / 2f - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)
        matrix.postTranslate(dx, dy)
        imageMatrix = matrix
    }

    private companion object {
        /**
         * These limits are fixed and have no setters, whereas the library's maximum zoom defaults
         * to 3 and can be changed.
         */
        const val MAX_ZOOM = 4f
        const val DOUBLE_TAP_ZOOM = 2.5f
    }
}
