/*
 * Builds the navigation actions that leave the shipping-method screen. The companion factory
 * returns NavDirections for one of two destinations. The address dialog takes a single boolean
 * argument, "primary". The payment screen takes no arguments and uses a plain
 * ActionOnlyNavDirections. The private data class pairs the action id with a Bundle that is
 * rebuilt each time arguments is read.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class ShippingMethodFragmentDirections private constructor() {
  companion object {
    public
        fun actionShippingMethodFragmentToSetupAddressParentDialogFragment(primary: Boolean =
        true): NavDirections = ActionShippingMethodFragmentToSetupAddressParentDialogFragment(primary)

    public fun actionShippingMethodFragmentToPaymentMethodFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shippingMethodFragment_to_paymentMethodFragment)
  }

  /**
   * Data class equality means two directions with the same primary flag compare equal. Omitting
   * the flag defaults it to true, as in the factory.
   */
  private data class ActionShippingMethodFragmentToSetupAddressParentDialogFragment(
    public val primary: Boolean = true
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_shippingMethodFragment_to_setupAddressParentDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The "primary" key is the name under which the destination finds the flag in its arguments
      // Bundle.
      result.putBoolean("primary", this.primary)
      return result
    }
  }
}
