/*
 * Builds the argument-free navigation action that moves the setup flow from the interval step on
 * to the shipping method step, through the companion function only.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class IntervalFragmentDirections private constructor() {
  companion object {
    fun actionIntervalFragmentToShippingMethodFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_intervalFragment_to_shippingMethodFragment)
  }
}
