/*
 * Shows a bottom sheet that stays fully expanded and cannot be dragged, hidden or cancelled, and
 * watches DeviceManager.deviceShadow until the device goes offline or into STANDBY. When that
 * happens it stops observing and pops itself off the back stack. A back press opens the stop-setup
 * dialog with SKIP_FIRMWARE_UPDATE instead of closing the sheet. A "SKIP" result delivered to this
 * destination is passed on as true through setResultAndClose.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.databinding.FragmentUpdatePausedDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.setResultHandler

class UpdatePausedDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentUpdatePausedDialogBinding>(FragmentUpdatePausedDialogBinding::inflate),
    CustomBackHandler, Observer<DeviceShadow?> {

    override val backHandler: () -> Unit = {
        navigateSafe(
            this,
            SetupNavigationDirections.actionGlobalStopSetupDialogFragment(
                CloseSetupStep.SKIP_FIRMWARE_UPDATE,
            ),
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Keep the sheet fully expanded and impossible to dismiss by the user.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog

            // If the sheet container is not found, the listener returns early, and none of the
            // expanded or non-cancellable settings below are applied.
            val bottomSheet = bottomSheetDialog
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isHideable = false
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false

            // The behavior flags above only stop dragging and hiding. These two calls also block
            // cancelling through back and through touches outside the dialog.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, and this fragment itself is the Observer, so
        // onChanged is called for the shadow values it receives.
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, this)

        // The result handler listens under this destination's id for "SKIP". setResultAndClose
        // then sends true under the same key and closes this sheet.
        setResultHandler<Boolean>(this, R.id.updatePausedDialogFragment, "SKIP") {
            setResultAndClose(this, "SKIP", true)
        }
    }

    override fun onChanged(shadow: DeviceShadow?) {
        // A null shadow is ignored. A shadow closes the sheet either when connected is false or
        // when machineStatus is "STANDBY". For example, connected=true with status "STANDBY"
        // closes it.
        if (shadow != null && (!shadow.connected || shadow.machineStatus == "STANDBY")) {
            // The observer is removed before popping, so that a later shadow update does not
            // trigger popBackStackSafe a second time.
            DeviceManager.deviceShadow.removeObserver(this)
            popBackStackSafe(this)
        }
    }
}
