/*
 * Builds the single navigation from the shipping method screen to the address setup dialog. It
 * passes a "primary" flag that defaults to true in both the data class and the factory.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class ShippingMethodFragmentDirections private constructor() {
  private data class ActionSettingsShippingMethodFragmentToSetupAddressParentDialogFragment(
    val primary: Boolean = true
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_settingsShippingMethodFragment_to_setupAddressParentDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, even at its default. A call with no argument therefore
        // yields a bundle where primary is true.
        result.putBoolean("primary", this.primary)
        return result
      }
  }

  companion object {
    public fun
        actionSettingsShippingMethodFragmentToSetupAddressParentDialogFragment(primary: Boolean =
        true): NavDirections = ActionSettingsShippingMethodFragmentToSetupAddressParentDialogFragment(primary)
  }
}
