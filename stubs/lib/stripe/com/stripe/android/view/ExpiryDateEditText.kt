// Stand-in for Stripe's Android SDK (billing service): a card form field.
package com.stripe.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import java.util.Calendar

class ExpiryDateEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private val defaultColors = textColors

    init {
        // A complete date that is not valid (no such month, or already past) is shown in red.
        doAfterTextChanged {
            val digits = it?.filter { c -> c.isDigit() }?.length ?: 0
            if (digits >= 4 && !isDateValid) setTextColor(Color.RED) else setTextColor(defaultColors)
        }
    }

    /**
     * Month and four-digit year read from "MM/YY" (or "MM/YYYY"; other characters are ignored),
     * or null when the text is not such a date.
     */
    val validDateFields: Pair<Int, Int>?
        get() {
            val digits = text?.filter { it.isDigit() }?.toString().orEmpty()
            if (digits.length != 4 && digits.length != 6) return null
            val month = digits.substring(0, 2).toInt()
            val year = digits.substring(2).toInt().let { if (digits.length == 4) it + 2000 else it }
            return if (month in 1..12) Pair(month, year) else null
        }

    /** True for a date whose month has not yet ended. */
    val isDateValid: Boolean
        get() {
            val (month, year) = validDateFields ?: return false
            val now = Calendar.getInstance()
            return year > now[Calendar.YEAR] || (year == now[Calendar.YEAR] && month >= now[Calendar.MONTH] + 1)
        }
}
