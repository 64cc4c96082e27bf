/*
 * Provides the interval step's single argument-free action to shipping address setup, wrapped as
 * NavDirections around an action id.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class IntervalFragmentDirections private constructor() {
  companion object {
    fun toShippingAddressSetup(): NavDirections = ActionOnlyNavDirections(R.id.toShippingAddressSetup)
  }
}
