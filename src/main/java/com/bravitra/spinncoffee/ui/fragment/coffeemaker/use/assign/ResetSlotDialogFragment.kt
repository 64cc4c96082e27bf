/*
 * A bottom-sheet dialog that confirms a slot reset and sends the chosen slot back to its caller.
 * The button label and the returned value both depend on whether the navigation argument
 * slotNumber is above SLOT_ALL.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentResetSlotDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose

class ResetSlotDialogFragment : BottomSheetDialogAnalyticsFragment<FragmentResetSlotDialogBinding>(
    FragmentResetSlotDialogBinding::inflate
) {
    private val args: ResetSlotDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A slot number above -1 resets a single slot, otherwise all slots are reset
        binding.btnResetSlot.setText(if (args.slotNumber > SLOT_ALL) R.string.reset_slot else R.string.reset_all_slots)
        binding.btnResetSlot.setOnClickListener {
            // A value at or below -1, such as -5, is sent back as SLOT_ALL, so the receiver sees
            // only a real slot or -1; slot 2 is sent back as 2.
            setResultAndClose(SLOT_NUMBER, if (args.slotNumber > SLOT_ALL) args.slotNumber else SLOT_ALL)
        }
    }

    internal companion object {
        /**
         * This is the result key passed to setResultAndClose, and the caller must read the result
         * under the same key.
         */
        const val SLOT_NUMBER = "SLOT_NUMBER"
        const val SLOT_ALL = -1
    }
}
