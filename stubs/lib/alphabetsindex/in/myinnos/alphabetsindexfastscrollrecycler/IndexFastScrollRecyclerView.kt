// Stand-in for in.myinnos.alphabetsindexfastscrollrecycler: a RecyclerView that draws its adapter's
// sections (a SectionIndexer) down its right edge; touching one scrolls to that section's first row.
package `in`.myinnos.alphabetsindexfastscrollrecycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.SectionIndexer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class IndexFastScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val barWidth = 24 * resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
        color = 0xFF707070.toInt()
    }
    private val touchedPaint = Paint(textPaint).apply {
        color = 0xFF000000.toInt()
        isFakeBoldText = true
    }
    private var indexBarVisible = true
    private var sectionCount = 0
    private var barTop = 0f
    private var rowHeight = 0f
    private var touchedSection = -1

    fun setIndexBarVisibility(shown: Boolean) {
        indexBarVisible = shown
        invalidate()
    }

    private fun indexer(): SectionIndexer? = if (indexBarVisible) adapter as? SectionIndexer else null

    /**
     * This stub draws only the section letters, with no bar behind them and no enlarged preview of
     * the touched section, unlike the library, which draws a rounded index bar under the letters
     * and shows the touched section in a preview box.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val sections = indexer()?.sections ?: emptyArray()
        sectionCount = sections.size
        if (sectionCount == 0) return
        // Rows of at most twice the text size, centred down the edge.
        rowHeight = minOf((height - paddingTop - paddingBottom).toFloat() / sectionCount, textPaint.textSize * 2)
        barTop = paddingTop + ((height - paddingTop - paddingBottom) - rowHeight * sectionCount) / 2
        val x = width - barWidth / 2
        val baseline = (rowHeight - textPaint.ascent() - textPaint.descent()) / 2
        sections.forEachIndexed { i, section ->
            val paint = if (i == touchedSection) touchedPaint else textPaint
            canvas.drawText(section.toString(), x, barTop + i * rowHeight + baseline, paint)
        }
    }

    // The section under y, or -1 off the bar; clamp keeps a drag that leaves the bar on its ends.
    private fun sectionAt(x: Float, y: Float, clamp: Boolean): Int {
        if (sectionCount == 0 || rowHeight <= 0f || indexer() == null) return -1
        val section = ((y - barTop) / rowHeight).toInt()
        if (clamp) return section.coerceIn(0, sectionCount - 1)
        return if (x >= width - barWidth && y >= barTop && section in 0 until sectionCount) section else -1
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        (e.actionMasked == MotionEvent.ACTION_DOWN && sectionAt(e.x, e.y, false) >= 0) || super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) touchedSection = sectionAt(e.x, e.y, false)
        if (touchedSection < 0) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                touchedSection = sectionAt(e.x, e.y, true)
                scrollToSection(touchedSection)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchedSection = -1
        }
        invalidate()
        return true
    }

    private fun scrollToSection(section: Int) {
        val indexer = indexer() ?: return
        // The sections are read again first, as the adapter finds their positions while listing them.
        if (section >= indexer.sections.size) return
        val position = indexer.getPositionForSection(section)
        val manager = layoutManager
        if (manager is LinearLayoutManager) manager.scrollToPositionWithOffset(position, 0) else scrollToPosition(position)
    }
}
