/*
 * Diagnostics menu screen whose two buttons navigate to the BLE log list and the tips screen
 * through the safe navigation helper, while its toolbar shows a title and a back button with no
 * action item.
 */
package com.bravitra.spinncoffee.ui.fragment.diagnostics

import android.os.Bundle
import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentDiagnosticsBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe

class DiagnosticsFragment : MenuFragment<FragmentDiagnosticsBinding>(FragmentDiagnosticsBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBleLogs.setOnClickListener {
            navigateSafe(DiagnosticsFragmentDirections.actionDiagnosticsFragmentToBleLogsFragment())
        }

        binding.btnTips.setOnClickListener {
            navigateSafe(DiagnosticsFragmentDirections.actionDiagnosticsFragmentToTipsFragment())
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.diagnostics)
            setToolbarActionVisible(false)
            setBackButtonVisible(true)
            setBackButtonAction {
                // Inside apply, dismiss() resolves against the listener first and falls back to
                // the fragment only if the listener has no such member.
                dismiss()
            }
        }
    }
}
