/*
 * Bottom-sheet dialog that offers one queue-item action and hands the choice back to its caller.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.management

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.databinding.FragmentQueueOrderItemDialogBinding
import com.bravitra.spinncoffee.model.enums.QueueItemAction
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.showIf

class QueueOrderItemDialogFragment : BottomSheetDialogAnalyticsFragment<FragmentQueueOrderItemDialogBinding>(
    FragmentQueueOrderItemDialogBinding::inflate
) {

    /**
     * Read lazily from the fragment arguments; a missing or null "action" makes fromBundle throw
     * on first access.
     */
    private val args: QueueOrderItemDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // At most one row matches the passed action; for any other value neither comparison holds.
        binding.tvBackToActive.showIf(args.action == QueueItemAction.MOVE_TO_ACTIVE)
        binding.tvMoveToArchive.showIf(args.action == QueueItemAction.ADD_TO_ARCHIVE)
        binding.tvBackToActive.setOnClickListener {
            // Returns the received action unchanged under "ACTION", so the caller decides what the
            // choice means and must listen on that key.
            setResultAndClose("ACTION", args.action)
        }
        binding.tvMoveToArchive.setOnClickListener {
            setResultAndClose("ACTION", args.action)
        }
    }
}
