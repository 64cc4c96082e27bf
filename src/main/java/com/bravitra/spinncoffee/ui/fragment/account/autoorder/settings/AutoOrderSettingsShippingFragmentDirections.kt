/*
 * Builds the navigation action from the shipping settings screen to the address setup dialog. It
 * carries one Boolean argument, primary, which defaults to true.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class AutoOrderSettingsShippingFragmentDirections private constructor() {
  /**
   * As a data class, two actions with the same primary value compare equal.
   */
  private data class ActionAutoOrderSettingsShippingFragmentToSetupAddressParentDialogFragment(
    val primary: Boolean = true
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_autoOrderSettingsShippingFragment_to_setupAddressParentDialogFragment

    /**
     * Builds a new Bundle on every read, with primary stored under the key "primary".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("primary", this.primary)
        return result
      }
  }

  companion object {
    public fun
        actionAutoOrderSettingsShippingFragmentToSetupAddressParentDialogFragment(primary: Boolean =
        true): NavDirections = ActionAutoOrderSettingsShippingFragmentToSetupAddressParentDialogFragment(primary)
  }
}
