package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

import com.bravitra.spinncoffee.databinding.WidgetGiftBinding

/**
 * Gift widget for the coffee maker.
 *
 */
class GiftWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Built during construction, before the class body runs, so the binding exists as soon as the
     * card does.
     */
    private val binding = initialize(context)

    /**
     * Passing this card as parent attaches the inflated views straight to it.
     */
    private fun initialize(context: Context): WidgetGiftBinding {
        val binding: WidgetGiftBinding =
            WidgetGiftBinding.inflate(LayoutInflater.from(context), this)

        return binding
    }

    /**
     * Set message to the TextView.
     * @param message Message to show on gift.
     * @param onClose OnClickListener to listen to close event.
     */
    fun setMessage(message:String, onClose: OnClickListener) {
        binding.tvWidgetDesc.text = message
        // Each call replaces the previous close listener.
        binding.ibClose.setOnClickListener(onClose)
    }
}
