/*
 * Turns a past timestamp into a human-readable "time ago" label.
 */
package com.bravitra.spinncoffee.util

import android.text.format.DateUtils
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DatesUtils {
    /**
     * Fixed US-locale pattern with full month name and 24-hour time.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("MMMM dd, yyyy HH:mm", Locale.US)

    fun getIntervalUpdateTime(before: Date): String {
        val calendar = Calendar.getInstance().apply {
            time = before
        }
        val now = Calendar.getInstance()
        // Future timestamps return a fixed label instead of counting.
        if (calendar.after(now)) {
            return "moment ago"
        }

        val months = monthDiff(before) 
        val monthsLabel = when {
            // Whole years come from integer division, so 27 months reads as 2 years.
            months >= 12 -> Application.appContext.resources.getQuantityString(R.plurals.years_count, months / 12, months / 12).lowercase(Locale.US)
            months > 0 -> Application.appContext.resources.getQuantityString(R.plurals.months_count, months, months).lowercase(Locale.US)
            else -> null
        }

        return monthsLabel?.let {
            Application.appContext.getString(R.string.ago, monthsLabel)
        } ?: DateUtils.getRelativeTimeSpanString(before.time).toString()
    }

    private fun monthDiff(before: Date?): Int {
        if (before == null) return 0

        var months = 0
        val calendar = Calendar.getInstance()
        val now = Calendar.getInstance()
        calendar.time = before
        // Steps forward a month at a time until passing now, then subtracts one: 2.5 months ago
        // loops three times and returns 2 completed months.
        while (calendar.before(now)) {
            calendar.add(Calendar.MONTH, 1)
            months++
        }
        return months - 1
    }
}
