/*
 * Shows a bottom-sheet dialog whose only behaviour is a continue button that closes it. The layout
 * is inflated through the binding factory passed to the base class.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.os.Bundle
import android.view.View

import com.bravitra.spinncoffee.databinding.FragmentPrivacyDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment

class PrivacyDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentPrivacyDialogBinding>(FragmentPrivacyDialogBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Calls dismiss() to close this sheet directly, without going through the navigation back
        // stack.
        binding.btnContinue.setOnClickListener {
            dismiss()
        }
    }
}
