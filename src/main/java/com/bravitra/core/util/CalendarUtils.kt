/*
 * Tells whether a calendar's year and day of year match those of a Calendar for now.
 */
package com.bravitra.core.util

import java.util.Calendar

object CalendarUtils {
    fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}
