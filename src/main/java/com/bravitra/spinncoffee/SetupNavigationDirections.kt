/*
 * Builds the navigation action to the stop-setup dialog, carrying a CloseSetupStep under the key
 * "action", with CLOSE_SETUP as the default. The outer constructor and the data class are private,
 * so the companion factory, typed as NavDirections, is the only way to get the action.
 */
package com.bravitra.spinncoffee

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep
import java.io.Serializable

class SetupNavigationDirections private constructor() {
  private data class ActionGlobalStopSetupDialogFragment(
    val action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_stopSetupDialogFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Tests the type, not the value, so the branch is fixed by what CloseSetupStep implements;
        // if it is neither, the bundle stays empty and the destination receives no action
        // argument.
        if (Parcelable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
          result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
          result.putSerializable("action", this.action as Serializable)
        }
        return result
      }
  }

  public companion object {
    public fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = ActionGlobalStopSetupDialogFragment(action)
  }
}
