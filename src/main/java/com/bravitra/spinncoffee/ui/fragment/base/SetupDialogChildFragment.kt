/*
 * Base for screens shown inside the setup dialog. It finds the enclosing SetupDialog when attached
 * and drops it on detach. It closes setup by navigating to the global stop-setup destination,
 * falling back to the dialog's own exit.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.SetupDialog
import com.bravitra.spinncoffee.util.navigateSafe

abstract class SetupDialogChildFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) :
    BaseFragment<T>(bindingInflater) {

    var listener: SetupDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the fragment hierarchy to find the hosting setup dialog
        var parent: Fragment? = parentFragment
        // Stops at the nearest SetupDialog ancestor; if there is none, the loop ends at null and
        // listener stays null.
        while (parent != null && parent is SetupDialog == false) {
            parent = parent.parentFragment
        }
        listener = parent as? SetupDialog
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    protected fun exitSetupDialog(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP) {
        try {

            navigateSafe(
                this,
                SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
            )


        } catch (e: Exception) {
            // If navigation throws, the dialog is asked to exit directly; with no listener, the
            // exit is skipped.
            listener?.exit()
        }
    }
}
