/*
 * Builds the actions available from the setup start screen. One goes to device connection with an
 * optional thing name. The other opens the stop-setup dialog through the setup graph's global
 * action, with CLOSE_SETUP as the default step.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections

class SetupStartFragmentDirections private constructor() {
  private data class ActionSetupStartFragmentToConnectDeviceFragment(
    val thingName: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupStartFragment_to_connectDeviceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // thingName defaults to null, and putString then stores the key with a null value, so the
        // destination sees the key present but holding null.
        result.putString("thingName", this.thingName)
        return result
      }
  }

  companion object {
    fun actionSetupStartFragmentToConnectDeviceFragment(thingName: String? = null): NavDirections =
        ActionSetupStartFragmentToConnectDeviceFragment(thingName)

    /**
     * Delegates to SetupNavigationDirections, so this screen uses the same global action id and
     * argument bundle as the rest of the setup graph.
     */
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
