/*
 * Builds argument-free NavDirections for the review step's three back actions. They return to the
 * shipping address, interval and payment method steps, and each wraps only an action id.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class FinishingFragmentDirections private constructor() {
  companion object {
    fun backToShippingAddressSetup(): NavDirections =
        ActionOnlyNavDirections(R.id.backToShippingAddressSetup)

    fun backToIntervalSetup(): NavDirections = ActionOnlyNavDirections(R.id.backToIntervalSetup)

    fun backToPaymentMethodSetup(): NavDirections =
        ActionOnlyNavDirections(R.id.backToPaymentMethodSetup)
  }
}
