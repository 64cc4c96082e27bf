// Stand-in for com.github.mikephil.charting: the pie chart view of the statistics screen. The app
// places it in a layout and hands it no data, so it has no slices and draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PieChart(context: Context, attrs: AttributeSet?) : View(context, attrs)
