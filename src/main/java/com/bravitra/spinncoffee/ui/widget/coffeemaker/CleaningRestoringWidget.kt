/*
 * Card widget that offers to resume an interrupted descaling, filter change or cleaning. setType
 * reads the cleaning type and the last step from a Bundle, fills the title and description, and
 * works out which step to resume at. The continue button logs two analytics events and opens the
 * cleaning dialog in its video-guide state. The close button logs a dismissal, hides the card and
 * clears the continue-cleaning notification. The buttons do nothing until setType has wired them.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.content.Context
import android.os.Bundle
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
import com.bravitra.spinncoffee.databinding.WidgetCleaningRestoringBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning.CleaningStateMachine
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.CoffeeMakerInitialFragmentDirections
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide

/*
    Extras:
    "CLEANING_TYPE": name of an AppConstants.CleaningType (DESCALING / FILTER_CHANGE / other -> cleaning)
    "CLEANING_STEP": optional name of the last VideoSubtitledEnum step
*/
class CleaningRestoringWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private lateinit var mBinding: WidgetCleaningRestoringBinding

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        mBinding = WidgetCleaningRestoringBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Each call rewrites the texts and the close listener; the continue listener is replaced only
     * when a step is present.
     */
    fun setType(data: Bundle) {
        val widgetType: String
        val cleaningName: String
        val category: NotificationCategory

        // valueOf throws IllegalArgumentException for any string that is not a CleaningType
        // constant name, so only real constants reach this when; every constant other than
        // DESCALING and FILTER_CHANGE takes the cleaning branch.
        when (AppConstants.CleaningType.valueOf(data.getString("CLEANING_TYPE", ""))) {
            AppConstants.CleaningType.DESCALING -> {
                widgetType = AppConstants.WidgetType.CONTINUE_DESCALING.toString()
                cleaningName = context.getString(R.string.descaling)
                category = NotificationCategory.NEED_DESCALING
            }
            AppConstants.CleaningType.FILTER_CHANGE -> {
                widgetType = AppConstants.WidgetType.CONTINUE_FILTER_CHANGE.toString()
                cleaningName = context.getString(R.string.new_filter)
                category = NotificationCategory.NEED_WATER_FILTER_CHANGE
            }
            else -> {
                widgetType = AppConstants.WidgetType.CONTINUE_CLEANING.toString()
                cleaningName = context.getString(R.string.cleaning)
                category = NotificationCategory.NEED_CLEANING
            }
        }
        mBinding.tvWidgetTitle.text = context.getString(
            R.string.widget_cleaning_continue_title,
            cleaningName.lowercase()
        )
        mBinding.tvWidgetDesc.text = context.getString(
            R.string.widget_cleaning_continue_desc,
            cleaningName.lowercase()
        )

        // Resume from the step that follows the saved one
        val step = data.getString("CLEANING_STEP")?.let {
            // Size-specific first steps move to the _26 second step, so DESCALING_1_26 and
            // DESCALING_1_XL both resume at DESCALING_2_26, while plain DESCALING_1 resumes at
            // DESCALING_2. Either second step then leads to DESCALING_3, and the cleaning steps
            // follow the same pattern.
            when (VideoSubtitledEnum.valueOf(it)) {
                VideoSubtitledEnum.DESCALING_1 -> {
                    VideoSubtitledEnum.DESCALING_2
                }
                VideoSubtitledEnum.DESCALING_1_26, VideoSubtitledEnum.DESCALING_1_XL -> {
                    VideoSubtitledEnum.DESCALING_2_26
                }
                VideoSubtitledEnum.DESCALING_2, VideoSubtitledEnum.DESCALING_2_26 -> {
                    VideoSubtitledEnum.DESCALING_3
                }
                VideoSubtitledEnum.CLEANING_1 -> {
                    VideoSubtitledEnum.CLEANING_2
                }
                VideoSubtitledEnum.CLEANING_1_26, VideoSubtitledEnum.CLEANING_1_XL -> {
                    VideoSubtitledEnum.CLEANING_2_26
                }
                VideoSubtitledEnum.CLEANING_2, VideoSubtitledEnum.CLEANING_2_26 -> {
                    VideoSubtitledEnum.CLEANING_3
                }
                else -> {
                    // Any other saved step, such as a third step, is resumed as saved; valueOf
                    // throws if the name is not a VideoSubtitledEnum constant.
                    VideoSubtitledEnum.valueOf(it)
                }
            }
        }
        // Without a saved step this call sets no continue listener, so tapping continue does
        // nothing unless an earlier call set one.
        step?.let {
            mBinding.btnContinue.setOnClickListener { view ->
                widgetUsefulnessAnalytic(widgetType, AppConstants.InteractionType.CONTINUE)
                cleaningAnalytic(widgetType)
                // Opens the cleaning dialog directly in the VIDEO_GUIDE state at the computed
                // step, passing the notification category chosen above.
                Navigation.findNavController(view).navigateSafe(
                    CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCleaningParentDialogFragment(
                        type = category,
                        video = step,
                        state = CleaningStateMachine.ProcessState.VIDEO_GUIDE
                    )
                )
            }
        }

        mBinding.btnClose.setOnClickListener {
            widgetUsefulnessAnalytic(widgetType, AppConstants.InteractionType.DISMISS)
            hide()
            // Clears CONTINUE_CLEANING whatever the cleaning type, keyed by the current device's
            // thing name, which is null when no device is set.
            NotificationsRepository.removeSpinnNotification(
                NotificationCategory.CONTINUE_CLEANING,
                DeviceManager.device?.thingName
            )
        }
    }

    /**
     * Logs which widget was used and whether it was continued or dismissed; widgetType is the
     * WidgetType string chosen in setType.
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

    /**
     * Records that the cleaning flow was started from a widget, tagged with the widget type.
     */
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
