/*
 * Shows a full-screen dialog where the user picks a cleaning or a descaling flow for the current
 * coffee maker. It observes DeviceManager.deviceObservable for the view's lifetime. On each
 * non-null device it rebinds both row click handlers and refreshes the warning icons, description
 * texts and durations from that device's flags and counters. A click logs a Firebase analytics
 * event, then navigates to the start pop-up with a notification category and the first step
 * CleaningStateMachine picks for that device. A null emission changes nothing, so the last bound
 * state stays on screen.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentCleaningListBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CleaningListDialogFragment :
    DialogAnalyticsFragment<FragmentCleaningListBinding>(FragmentCleaningListBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A DialogFragment reads its style when it builds the dialog later on, so the style has to
        // be set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibLeftIcon.setOnClickListener { dismiss() }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is only touched while the view exists.
        DeviceManager.deviceObservable
            .observe(viewLifecycleOwner) { device ->
                if (device != null) {
                    // The listeners are replaced on every emission, so a click always uses the
                    // device from the latest non-null value.
                    binding.llCleaning.setOnClickListener {
                        cleaningAnalytic(AppConstants.WidgetType.CLEANING.toString())
                        navigateSafe(
                            CleaningListDialogFragmentDirections.actionCleaningListDialogFragmentToCleaningStartPopUpDialogFragment(
                                NotificationCategory.NEED_CLEANING,
                                CleaningStateMachine.cleaningFirstStep(device)
                            )
                        )
                    }
                    binding.llDescaling.setOnClickListener {
                        cleaningAnalytic(AppConstants.WidgetType.DESCALING.toString())
                        navigateSafe(
                            CleaningListDialogFragmentDirections.actionCleaningListDialogFragmentToCleaningStartPopUpDialogFragment(
                                NotificationCategory.NEED_DESCALING,
                                CleaningStateMachine.descalingFirstStep(device)
                            )
                        )
                    }

                    // One duration string is chosen here and later shown for both the cleaning row
                    // and the descaling row.
                    val cleaningDuration = if (device.isNewCleaningAvailable()) {
                        R.string.approx_45_min
                    } else {
                        R.string.approx_30_min
                    }

                    // When the cleaning is both overdue and over the cup limit, overdue wins and
                    // the text shows months rather than cups.
                    if (device.isCleaningOverdue || device.isCleaningCupsExceeded) {
                        binding.ivCleaningWarning.show()

                        val warningValue = if (device.isCleaningOverdue) {
                            device.lastCleaningAt.monthDiff()
                        } else {
                            // A null cup counter is shown as 0 cups.
                            device.afterCleaningCupsCount ?: 0
                        }

                        // The cleaning_warning format gets a verb and a pluralized count. The
                        // months variant is lowercased with the US locale, so the result does not
                        // depend on the device's locale case rules.
                        binding.tvCleaningDescription.text =
                            getString(
                                R.string.cleaning_warning,
                                "cleaned",
                                if (device.isCleaningOverdue) {
                                    resources
                                        .getQuantityString(R.plurals.months_count, warningValue, warningValue)
                                        .lowercase(Locale.US)
                                } else {
                                    resources.getQuantityString(R.plurals.cups_count, warningValue, warningValue)
                                }
                            )
                        binding.tvCleaningDescription.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.red, null)
                        )
                    } else {
                        // The else branch restores the icon, the text and the gray_400 colour,
                        // because the same views are reused on every emission and would otherwise
                        // keep a warning after the device is cleaned.
                        binding.ivCleaningWarning.hide()
                        binding.tvCleaningDescription.text = getString(R.string.cleaning_desc)
                        binding.tvCleaningDescription.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.gray_400, null)
                        )
                    }

                    // Descaling follows the same rules as the cleaning block above, using the
                    // descaling flags, the last descaling date and the cup counter.
                    if (device.isDescalingOverdue || device.isDescalingCupsExceeded) {
                        binding.ivDescalingWarning.show()

                        val warningValue = if (device.isDescalingOverdue) {
                            device.lastDescalingAt.monthDiff()
                        } else {
                            device.afterDescalingCupsCount ?: 0
                        }

                        binding.tvDescalingDescription.text =
                            getString(
                                R.string.cleaning_warning,
                                "descaled",
                                if (device.isDescalingOverdue) {
                                    resources
                                        .getQuantityString(R.plurals.months_count, warningValue, warningValue)
                                        .lowercase(Locale.US)
                                } else {
                                    resources.getQuantityString(R.plurals.cups_count, warningValue, warningValue)
                                }
                            )
                        binding.tvDescalingDescription.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.red, null)
                        )
                    } else {
                        binding.ivDescalingWarning.hide()
                        binding.tvDescalingDescription.text = getString(R.string.descaling_desc)
                        binding.tvDescalingDescription.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.gray_400, null)
                        )
                    }

                    binding.tvCleaningDuration.text = getString(cleaningDuration)
                    binding.tvDescalingDuration.text = getString(cleaningDuration)
                }
            }
    }

    /**
     * Every event logged here carries the fixed MENU source, which marks the flow as started from
     * this list rather than from elsewhere.
     */
    private fun cleaningAnalytic(type: String) {
        val bundle = bundleOf(
            "type" to type,
            "SOURCE" to AppConstants.CleaningSource.MENU.toString()
        )
        Firebase.analytics.logEvent("cleaning_source", bundle)
    }

    // Number of whole months elapsed since the given date; 0 when the date is unknown.
    private fun Date?.monthDiff() = this?.let {
        // The method steps the given date forward one month at a time until it is no longer before
        // now, then subtracts one. For a date 2.5 months ago the loop runs three times (1, 2 and 3
        // months), so diff is 3 and the result is 2.
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance().apply { time = it }
        var diff = 0
        while (cal2.before(cal1)) {
            cal2.add(Calendar.MONTH, 1)
            diff++
        }
        diff - 1
    } ?: 0
}
