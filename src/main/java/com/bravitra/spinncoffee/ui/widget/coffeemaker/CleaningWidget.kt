/*
 * Card widget that prompts the user to start a descaling, filter change or cleaning. setType maps
 * a NotificationCategory to texts, an analytics widget type and a first guide step, then wires the
 * buttons. "Do it now" logs two events and opens the cleaning start pop-up with the category and
 * the step. "Not now" logs a dismissal, hides the card and clears that category's notification.
 * Nothing is set unless DeviceManager.device is non-null when setType runs.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.WidgetCleaningBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning.CleaningStateMachine
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.CoffeeMakerInitialFragmentDirections
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide

class CleaningWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private lateinit var mBinding: WidgetCleaningBinding

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        mBinding = WidgetCleaningBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Any category other than descaling or filter change, for example NEED_CLEANING, is treated as
     * a cleaning prompt.
     */
    fun setType(type: NotificationCategory) {
        // With no current device the call returns without setting texts or listeners, so the card
        // keeps its layout defaults and any listeners from earlier calls.
        DeviceManager.device?.let { device ->
            val widgetType: String
            val step: VideoSubtitledEnum

            when (type) {
                NotificationCategory.NEED_DESCALING -> {
                    widgetType = AppConstants.WidgetType.DESCALING.toString()
                    mBinding.tvWidgetTitle.setText(R.string.need_to_do_descaling)
                    mBinding.tvWidgetDesc.setText(R.string.need_to_do_descaling_description)
                    // The first descaling and cleaning steps depend on the device and come from
                    // CleaningStateMachine; the filter change always starts at FILTER_CHANGE.
                    step = CleaningStateMachine.descalingFirstStep(device)
                }
                NotificationCategory.NEED_WATER_FILTER_CHANGE -> {
                    widgetType = AppConstants.WidgetType.FILTER_CHANGE.toString()
                    mBinding.tvWidgetTitle.setText(R.string.need_to_change_water_filter)
                    mBinding.tvWidgetDesc.setText(R.string.need_to_change_water_filter_description)
                    step = VideoSubtitledEnum.FILTER_CHANGE
                }
                else -> {
                    widgetType = AppConstants.WidgetType.CLEANING.toString()
                    mBinding.tvWidgetTitle.setText(R.string.need_to_do_cleaning)
                    mBinding.tvWidgetDesc.setText(R.string.need_to_do_cleaning_description)
                    step = CleaningStateMachine.cleaningFirstStep(device)
                }
            }
            // The type and step are captured when setType runs; the pop-up receives that first
            // step rather than a saved one.
            mBinding.btnDoItNow.setOnClickListener { view ->
                widgetUsefulnessAnalytic(widgetType, AppConstants.InteractionType.CONTINUE)
                cleaningAnalytic(widgetType)
                Navigation.findNavController(view).navigateSafe(
                    CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCleaningStartPopUpDialogFragment(
                        type = type,
                        video = step
                    )
                )
            }

            mBinding.btnNotNow.setOnClickListener {
                widgetUsefulnessAnalytic(widgetType, AppConstants.InteractionType.DISMISS)
                hide()
                // Removes the notification of the category this card was set up with, for the
                // current device's thing name, which may be null by the time of the tap.
                NotificationsRepository.removeSpinnNotification(
                    type,
                    DeviceManager.device?.thingName
                )
            }
        }
    }

    /**
     * Uses the same event name and keys as CleaningRestoringWidget, so interactions from both
     * cards land in one event, told apart by the type value.
     */
    private fun widgetUsefulnessAnalytic(
        widgetType: String,
        type: AppConstants.InteractionType
    ) {
        Firebase.analytics.logEvent(
            "maker_widget_interaction",
            bundleOf("type" to widgetType, "interaction_type" to type.toString())
        )
    }

    private fun cleaningAnalytic(
        widgetType: String
    ) {
        Firebase.analytics.logEvent(
            "cleaning_source",
            bundleOf(
                "type" to widgetType,
                "SOURCE" to AppConstants.CleaningSource.WIDGET.toString()
            )
        )
    }
}
