/*
 * Bottom-sheet confirmation that reads one CloseSetupStep from its navigation args, sets its
 * title, description and confirm label to match, and reports the user's choice. Close and cancel
 * only pop the sheet and set no result. Confirm sets a true result under a key that depends on the
 * step, then closes the sheet.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentStopSetupDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose

/**
 * Asks before leaving a setup step. Confirming returns "EXIT_SETUP" for CLOSE_SETUP and "SKIP"
 * for the steps that can be skipped, to the screen that opened it.
 */
class StopSetupDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentStopSetupDialogBinding>(FragmentStopSetupDialogBinding::inflate) {

    /**
     * navArgs parses the arguments lazily on first access, so they are read only once
     * onViewCreated touches args.
     */
    private val args by navArgs<StopSetupDialogFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Each of the three CloseSetupStep values gets its own title, description and confirm
            // label.
            when (args.action) {
                CloseSetupStep.SKIP_FILTER_CHANGE -> {
                    tvTitle.setText(R.string.stop_setup_skip_filter_title)
                    tvDescription.setText(R.string.stop_setup_skip_filter_description)
                    btnConfirm.setText(R.string.skip)
                }
                CloseSetupStep.SKIP_FIRMWARE_UPDATE -> {
                    tvTitle.setText(R.string.stop_setup_skip_firmware_title)
                    tvDescription.setText(R.string.stop_setup_skip_firmware_description)
                    btnConfirm.setText(R.string.skip)
                }
                CloseSetupStep.CLOSE_SETUP -> {
                    tvTitle.setText(R.string.stop_setup_title)
                    tvDescription.setText(R.string.stop_setup_description)
                    btnConfirm.setText(R.string.stop_setup_confirm)
                }
            }

            // Leaving by close or cancel sets no result, so the opener sees neither EXIT_SETUP nor
            // SKIP.
            ibClose.setOnClickListener { popBackStackSafe() }
            btnCancel.setOnClickListener { popBackStackSafe() }
            btnConfirm.setOnClickListener {
                // Both skip steps report under the same key, SKIP, so the result alone does not
                // tell which step was skipped; the receiver must know which step it opened the
                // dialog for.
                if (args.action == CloseSetupStep.CLOSE_SETUP) {
                    setResultAndClose("EXIT_SETUP", true)
                } else {
                    setResultAndClose("SKIP", true)
                }
            }
        }
    }
}
