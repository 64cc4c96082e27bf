/*
 * Bottom-sheet confirmation for cancelling a cleaning run. Close and cancel only dismiss this
 * sheet. Confirm sends a STOP command when the device shadow reports cleaning, then dismisses the
 * nearest ancestor DialogFragment. That ancestor is found in onAttach and cleared in onDetach.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentCancelCleaningDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import kotlinx.coroutines.launch

class CancelCleaningDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentCancelCleaningDialogBinding>(FragmentCancelCleaningDialogBinding::inflate) {

    private var listener: DialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            ibClose.setOnClickListener { dismiss() }
            btnCancel.setOnClickListener { dismiss() }
            btnConfirm.setOnClickListener {
                val shadow = DeviceManager.deviceShadow.value
                // Stop is sent only when the latest shadow says cleaning; a null shadow counts as
                // not cleaning, so confirm just closes the ancestor dialog.
                if (shadow?.isCleaning == true) {
                    Application.instance.appScope.launch {
                        DeviceManager.device?.let {
                            DeviceManager.runCustomCommand(it, DeviceCommand.STOP, null)
                        }
                    }
                }
                // Closes the ancestor dialog, not this sheet; if none was found, listener is null
                // and nothing closes here.
                listener?.dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Find the nearest enclosing dialog so it can be closed after confirming
        var parent = parentFragment
        // Walks up parentFragment links and stops at the first DialogFragment; reaching the top
        // without one leaves parent null.
        while (parent != null && parent !is DialogFragment) {
            parent = parent.parentFragment
        }
        listener = parent as? DialogFragment
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the detached sheet keeps no ancestor fragment.
        listener = null
    }

}
