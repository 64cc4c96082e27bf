/*
 * Shows the start screen for a maintenance process as a bottom sheet: cleaning, descaling, water
 * filter change or filter install, picked by the navigation argument type. Each branch fills the
 * texts from string resources and picks a shop slug. The filter branches also hide the warning
 * rows. Continue opens the cleaning parent dialog at its video guide state, passing on the same
 * type and video. Buy pops back to the coffee maker initial screen and posts an event carrying the
 * slug chosen by the branch.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCleaningStartPopUpDialogBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoBySlugEvent
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class CleaningStartPopUpDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentCleaningStartPopUpDialogBinding>(
        FragmentCleaningStartPopUpDialogBinding::inflate
    ) {

    /**
     * Navigation arguments, read lazily. The type picks the branch below, and the type and video
     * are both passed on by the continue button.
     */
    val args: CleaningStartPopUpDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no device, the flag is false. Both cleaning and descaling then show 30 minutes; a
        // device reporting true makes it 45.
        val newCleaningAvailable = DeviceManager.device?.isNewCleaningAvailable() ?: false
        with(binding) {
            // Shop product slug opened by the buy button
            var slug: String? = null
            // A type outside these four keeps the layout's own texts and leaves slug null, so the
            // buy event carries a null PRODUCT_INFO.
            when (args.type) {
                NotificationCategory.NEED_CLEANING -> {
                    tvTitle.text = getString(R.string.cleaning)
                    tvDescription.text = getString(R.string.cleaning_desc)
                    tvKit.text = getString(R.string.bottle_is_needed, getString(R.string.cleaning_agent_bottle))
                    tvDuration.text = getString(R.string.about_minutes_of_process_interaction, if (newCleaningAvailable) 45 else 30)
                    // The process name is lowercased with Locale.US and put into shared templates,
                    // so the same warning and button formats serve cleaning and descaling.
                    tvFirstWarning.text = getString(R.string.cleaning_first_warning, getString(R.string.cleaning).lowercase(Locale.US))
                    tvSecondWarning.text = getString(R.string.cleaning_second_warning, getString(R.string.cleaning).lowercase(Locale.US))
                    btnContinue.text = getString(R.string.cleaning_button, getString(R.string.cleaning).lowercase(Locale.US))
                    btnBuy.text = getString(R.string.buy_kit, getString(R.string.cleaning_agent).lowercase(Locale.US))
                    slug = "maintenance-kit"
                }

                NotificationCategory.NEED_DESCALING -> {
                    tvTitle.text = getString(R.string.descaling)
                    tvDescription.text = getString(R.string.descaling_desc)
                    tvKit.text = getString(R.string.one_bottle_is_needed, getString(R.string.descaling_agent_bottle))
                    tvDuration.text = getString(R.string.about_minutes_of_process_interaction, if (newCleaningAvailable) 45 else 30)
                    tvFirstWarning.text = getString(R.string.cleaning_first_warning, getString(R.string.descaling).lowercase(Locale.US))
                    tvSecondWarning.text = getString(R.string.cleaning_second_warning, getString(R.string.descaling).lowercase(Locale.US))
                    btnContinue.text = getString(R.string.cleaning_button, getString(R.string.descaling).lowercase(Locale.US))
                    btnBuy.text = getString(R.string.buy_kit, getString(R.string.descaling_agent).lowercase(Locale.US))
                    slug = "maintenance-kit"
                }

                // Only this branch replaces the kit image; the filter install branch keeps the
                // layout's default image.
                NotificationCategory.NEED_WATER_FILTER_CHANGE -> {
                    tvTitle.text = getString(R.string.new_filter)
                    tvDescription.text = getString(R.string.new_filter_desc)
                    ivKit.setImageResource(R.drawable.ic_cleaning_filter)
                    tvKit.text = getString(R.string.one_is_needed, getString(R.string.new_filter).lowercase(Locale.US))
                    // Filter work uses the duration string without the interaction wording, with a
                    // fixed 5 minutes whatever the device reports.
                    tvDuration.text = getString(R.string.about_minutes_of_process, 5)

                    // Both filter branches hide the two warning rows with their dividers; cleaning
                    // and descaling leave them shown.
                    vDivider3.hide()
                    ivFirstWarning.hide()
                    tvFirstWarning.hide()
                    vDivider4.hide()
                    ivSecondWarning.hide()
                    tvSecondWarning.hide()

                    // Both filter branches label the continue button with the filter flush name,
                    // not the title shown above.
                    btnContinue.text = getString(R.string.cleaning_button, getString(R.string.filter_flush).lowercase(Locale.US))
                    btnBuy.text = getString(R.string.buy_kit, getString(R.string.purification_filter).lowercase(Locale.US))

                    slug = "water-filter"
                }

                NotificationCategory.NEED_FILTER_INSTALL -> {
                    tvTitle.text = getString(R.string.install_water_filter)
                    tvDescription.text = getString(R.string.new_filter_desc)
                    tvKit.text = getString(R.string.one_is_needed, getString(R.string.new_filter).lowercase(Locale.US))
                    tvDuration.text = getString(R.string.about_minutes_of_process, 5)

                    vDivider3.hide()
                    ivFirstWarning.hide()
                    tvFirstWarning.hide()
                    vDivider4.hide()
                    ivSecondWarning.hide()
                    tvSecondWarning.hide()

                    btnContinue.text = getString(R.string.cleaning_button, getString(R.string.filter_flush).lowercase(Locale.US))
                    btnBuy.text = getString(R.string.buy_kit, getString(R.string.purification_filter).lowercase(Locale.US))

                    slug = "water-filter"
                }

                else -> {}
            }

            // Goes through navigateSafe to the cleaning parent dialog. VIDEO_GUIDE sets the state
            // machine to open on the video guide step.
            btnContinue.setOnClickListener {
                navigateSafe(
                    CleaningStartPopUpDialogFragmentDirections.actionCleaningStartPopUpDialogFragmentToCleaningParentDialogFragment(
                        args.type,
                        args.video,
                        CleaningStateMachine.ProcessState.VIDEO_GUIDE
                    )
                )
            }

            // The lambda captures slug, so it sends the value the when block set before the
            // listener was attached.
            btnBuy.setOnClickListener {
                // Pops back to coffeeMakerInitialFragment but keeps that screen (inclusive is
                // false), then posts the slug for whoever subscribes to ProductOpenInfoBySlugEvent
                // on the default EventBus.
                popBackStackSafe(R.id.coffeeMakerInitialFragment, false)
                EventBus.getDefault().post(
                    ProductOpenInfoBySlugEvent(bundleOf("PRODUCT_INFO" to slug))
                )
            }
        }
    }


}
