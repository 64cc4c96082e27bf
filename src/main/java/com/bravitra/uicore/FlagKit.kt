package com.bravitra.uicore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Flags for country codes. No flag art is bundled: each flag is a placeholder drawn in code, the
 * code's letters in white on a rounded rectangle whose colour follows the code.
 */
object FlagKit {
    private val COLORS = intArrayOf(
        0xFF1565C0.toInt(), 0xFF2E7D32.toInt(), 0xFFC62828.toInt(), 0xFF6A1B9A.toInt(),
        0xFFE65100.toInt(), 0xFF00695C.toInt(), 0xFF4E342E.toInt(), 0xFF37474F.toInt()
    )

    /**
     * The flag of a country code such as "us" (any case), or null for a null or blank code.
     */
    fun drawableWithFlag(context: Context, flagName: String?): Drawable? {
        val code = flagName?.trim()?.takeIf { it.isNotEmpty() }?.uppercase(Locale.US) ?: return null
        return FlagDrawable(code, context.resources.displayMetrics.density)
    }

    private class FlagDrawable(private val code: String, density: Float) : Drawable() {
        private val width = (28 * density).roundToInt()
        private val height = (20 * density).roundToInt()
        private val radius = 3 * density
        private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = COLORS[Math.floorMod(code.hashCode(), COLORS.size)]
        }
        private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        override fun draw(canvas: Canvas) {
            val box = RectF(bounds)
            canvas.drawRoundRect(box, radius, radius, background)
            letters.textSize = box.height() / 2
            val baseline = box.centerY() - (letters.descent() + letters.ascent()) / 2
            canvas.drawText(code, box.centerX(), baseline, letters)
        }

        override fun getIntrinsicWidth() = width

        override fun getIntrinsicHeight() = height

        override fun setAlpha(alpha: Int) {
            background.alpha = alpha
            letters.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            background.colorFilter = colorFilter
            letters.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
