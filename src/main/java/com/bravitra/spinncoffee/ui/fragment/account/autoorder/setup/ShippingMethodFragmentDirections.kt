/*
 * Builds the argument-free navigation actions from the shipping method step by wrapping a fixed
 * action id in ActionOnlyNavDirections, whose argument bundle is empty.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class ShippingMethodFragmentDirections private constructor() {
  companion object {
    fun toPaymentMethodSetup(): NavDirections =
        ActionOnlyNavDirections(R.id.toPaymentMethodSetup)

    fun toAddAddress(): NavDirections = ActionOnlyNavDirections(R.id.toAddAddress)
  }
}
