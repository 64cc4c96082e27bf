// Stand-in for com.github.mikephil.charting: the pie chart view of the statistics screen. The app
// places it in a layout and hands it no data, so it draws what the library draws for a chart
// without data: its "no data" text in the middle.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PieChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val noDataText = "No chart data available."
    private val infoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(247, 189, 51)
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(noDataText, width / 2f, height / 2f, infoPaint)
    }
}
