/*
 * Shows a card asking the user to allow push notifications. It reuses the cleaning widget's layout
 * and fills in its icon, title, body and button labels. Each button click first logs a Firebase
 * Analytics event named after the push-notifications widget type, with interaction_type DISMISS or
 * CONTINUE. It then forwards the choice to the registered listener, if there is one.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.WidgetCleaningBinding

/**
 * Widget asking the user to allow push notifications.
 */
class NotificationsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * This must stay above the init block because Kotlin runs property initializers and init
     * blocks in source order, so init would otherwise read an unset binding.
     */
    private val binding = initialize(context)
    /**
     * This is null until setListener is called, and clicks before then still log analytics but
     * notify nobody.
     */
    private var listener: NotificationsWidgetListener? = null

    init {
        binding.ivWidgetIcon.setImageResource(R.drawable.ic_warning_small_blue)
        binding.tvWidgetTitle.setText(R.string.widget_push_title)
        binding.tvWidgetDesc.setText(R.string.widget_push_body)
        binding.btnNotNow.setOnClickListener {
            Firebase.analytics.logEvent(
                    AppConstants.WidgetType.PUSH_NOTIFICATIONS.toString(),
                    bundleOf("interaction_type" to AppConstants.InteractionType.DISMISS.toString())
            )
            listener?.onRemindLater()
        }
        // Only the confirm button's label is replaced, while the dismiss button keeps the layout's
        // text.
        binding.btnDoItNow.setText(R.string.allow)
        binding.btnDoItNow.setOnClickListener {
            Firebase.analytics.logEvent(
                    AppConstants.WidgetType.PUSH_NOTIFICATIONS.toString(),
                    bundleOf("interaction_type" to AppConstants.InteractionType.CONTINUE.toString())
            )
            listener?.onRequestNotificationsPermission()
        }
    }

    /**
     * Inflating with this as the parent attaches the layout's views directly to this card.
     */
    private fun initialize(context: Context): WidgetCleaningBinding {
        val binding: WidgetCleaningBinding =
                WidgetCleaningBinding.inflate(LayoutInflater.from(context), this)

        return binding
    }

    /**
     * Sets [NotificationsWidget] listener.
     */
    fun setListener(listener: NotificationsWidgetListener?) {
        // This replaces any earlier listener, and passing null stops the callbacks.
        this.listener = listener
    }

    /**
     * NotificationsWidget component listener.
     */
    interface NotificationsWidgetListener {
        /**
         * Called when the user dismisses the widget.
         */
        fun onRemindLater()

        /**
         * Called when the user wants to allow notifications.
         */
        fun onRequestNotificationsPermission()
    }
}
