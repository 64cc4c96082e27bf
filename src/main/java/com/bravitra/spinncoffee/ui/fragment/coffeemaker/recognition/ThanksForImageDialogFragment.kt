/*
 * Shows a bottom-sheet dialog whose continue button leaves through popBackStackSafe. Unlike a
 * plain dismiss, the screen is closed by popping the navigation back stack, so the dialog must
 * have been opened as a navigation destination.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.os.Bundle
import android.view.View

import com.bravitra.spinncoffee.databinding.FragmentThanksForImageDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe

class ThanksForImageDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentThanksForImageDialogBinding>(
        FragmentThanksForImageDialogBinding::inflate
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinue.setOnClickListener {
            popBackStackSafe()
        }
    }
}
