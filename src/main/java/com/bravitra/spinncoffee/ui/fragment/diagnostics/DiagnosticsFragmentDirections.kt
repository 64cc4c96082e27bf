/*
 * Factory for the navigation actions leaving the diagnostics screen; each returns action-only
 * directions, so the destinations receive no arguments and only the action ID picks the target.
 */
package com.bravitra.spinncoffee.ui.fragment.diagnostics

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

public class DiagnosticsFragmentDirections private constructor() {
  public companion object {
    public fun actionDiagnosticsFragmentToBleLogsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_diagnosticsFragment_to_bleLogsFragment)

    public fun actionDiagnosticsFragmentToTipsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_diagnosticsFragment_to_tipsFragment)
  }
}
