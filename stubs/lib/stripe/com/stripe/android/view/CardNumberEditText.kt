// Stand-in for Stripe's Android SDK (billing service): a card form field.
package com.stripe.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

class CardNumberEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private val defaultColors = textColors

    init {
        // A number of full length that fails the check is shown in red.
        doAfterTextChanged {
            val digits = it?.filter { c -> c.isDigit() }?.length ?: 0
            if (digits >= 16 && !isCardNumberValid) setTextColor(Color.RED) else setTextColor(defaultColors)
        }
    }

    /** True for 12 to 19 digits that pass the Luhn check; spaces are ignored. */
    val isCardNumberValid: Boolean
        get() {
            val number = text?.filter { it.isDigit() }?.toString().orEmpty()
            val luhn = number.reversed().mapIndexed { i, c ->
                val d = c - '0'
                if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
            }.sum()
            return number.length in 12..19 && luhn % 10 == 0
        }

    /** The digits of a valid number, else null. */
    val cardNumber: String?
        get() = if (isCardNumberValid) text?.filter { it.isDigit() }?.toString() else null
}
