package com.bravitra.uicore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.R
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Circular progress: a full ring (the arc) with the part from the top clockwise up to
 * progress / max drawn in the progress colour, and an optional thumb at the end of that part.
 * It shows progress only; it takes no touch input.
 */
class SeekArc @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcRect = RectF()

    var max: Int = 100
        set(value) {
            field = max(value, 0)
            if (progress > field) progress = field
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, max)
            invalidate()
        }

    var thumb: Drawable? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyleAttr, 0)
        max = a.getInt(R.styleable.SeekArc_android_max, 100)
        progress = a.getInt(R.styleable.SeekArc_android_progress, 0)
        arcPaint.color = a.getColor(R.styleable.SeekArc_arcColor, Color.parseColor("#E0E0E0"))
        arcPaint.strokeWidth = a.getDimension(R.styleable.SeekArc_arcWidth, 4 * density)
        progressPaint.color = a.getColor(R.styleable.SeekArc_progressColor, Color.parseColor("#1A1A1A"))
        progressPaint.strokeWidth = a.getDimension(R.styleable.SeekArc_progressWidth, 4 * density)
        a.recycle()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setArcColor(color: Int) {
        arcPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val thumbHalf = thumb?.let { max(it.intrinsicWidth, it.intrinsicHeight) / 2f } ?: 0f
        val inset = max(max(arcPaint.strokeWidth, progressPaint.strokeWidth) / 2f, thumbHalf)
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val radius = min(contentWidth, contentHeight) / 2f - inset
        if (radius <= 0f) return
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)

        canvas.drawArc(arcRect, 0f, 360f, false, arcPaint)
        val sweep = if (max > 0) 360f * progress / max else 0f
        if (sweep > 0f) {
            canvas.drawArc(arcRect, -90f, sweep, false, progressPaint)
        }

        thumb?.let {
            val angle = Math.toRadians((sweep - 90f).toDouble())
            val tx = (cx + radius * cos(angle)).toInt()
            val ty = (cy + radius * sin(angle)).toInt()
            val halfW = it.intrinsicWidth / 2
            val halfH = it.intrinsicHeight / 2
            it.setBounds(tx - halfW, ty - halfH, tx + halfW, ty + halfH)
            it.draw(canvas)
        }
    }
}
