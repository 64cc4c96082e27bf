/*
 * Draws a dark tint over its whole area and cuts a rounded window out of it, centred horizontally
 * and outlined with a coloured border. A hardware layer and a CLEAR paint make the window
 * transparent. setBorderColor changes the outline colour and redraws.
 */
package com.bravitra.uicore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.appbar.R

class RecognitionOverlayView : FrameLayout {

    /**
     * The corner radius and stroke width are read once, at construction.
     */
    private val radius = resources.getDimension(R.dimen.twelve)
    private val strokeDimen = resources.getDimension(R.dimen.four)
    private var borderColor = Color.WHITE

    private val mTutorialColor = Color.parseColor("#5C000000")
    private lateinit var backgroundPaint: Paint
    private lateinit var strokePaint: Paint

    /**
     * Every constructor calls init so that both paints exist before the first onDraw.
     */
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) { init() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) { init() }

    private fun init() {
        // FrameLayout skips onDraw by default; without this line the overlay would never be drawn.
        setWillNotDraw(false)
        // CLEAR erases pixels only within this view's own layer, so the hole shows what lies
        // beneath the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        backgroundPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            flags = Paint.ANTI_ALIAS_FLAG
            isAntiAlias = true
        }
        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = strokeDimen
            flags = Paint.ANTI_ALIAS_FLAG
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(mTutorialColor)
        // For a 1080x1000 view with a 4 px stroke and no padding, heightOriginal = 992. The window
        // width is 992/1.47 ≈ 674.8 and viewportRadiusX ≈ 202.6, so the window spans x 206.6–873.4
        // and y 4–996. The local height shadows View.height, which is why the rect uses
        // this.height.
        val heightOriginal = height - strokeDimen - this.paddingBottom - (strokeDimen + this.paddingTop)
        val height = heightOriginal / 1.47f
        val viewportRadiusX = (this.width.toFloat() + this.paddingStart + this.paddingEnd - height) / 2f
        // The first pass clears the window area.
        canvas.drawRoundRect(
            strokeDimen + 0f + viewportRadiusX, //Left margin
            strokeDimen + 0f + this.paddingTop, //Top margin
            width - strokeDimen - viewportRadiusX, //Right margin
            this.height - strokeDimen - this.paddingBottom, //Bottom margin
            radius,
            radius,
            backgroundPaint
        )
        // The second pass strokes the outline on the same bounds. The stroke is centred on the
        // edge, so half of it falls inside the window.
        canvas.drawRoundRect(
            strokeDimen + 0f + viewportRadiusX,
            strokeDimen + 0f + this.paddingTop,
            width - strokeDimen - viewportRadiusX,
            this.height - strokeDimen - this.paddingBottom,
            radius,
            radius,
            strokePaint
        )
    }

    /**
     * Must be called only after construction, since it writes to strokePaint. The invalidate call
     * redraws the outline in the new colour.
     */
    fun setBorderColor(newColor: Int) {
        borderColor = newColor
        strokePaint.color = borderColor
        invalidate()
    }
}
