/*
 * Builds the navigation action, with no arguments, that leads from the auto-order payment settings
 * screen to the add-credit-card setup screen.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

/**
 * The private constructor blocks instances, so callers reach the action through the companion
 * function.
 */
class AutoOrderSettingsPaymentFragmentDirections private constructor() {
  companion object {
    fun actionAutoOrderSettingsPaymentFragmentToSetupAddCreditCardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_autoOrderSettingsPaymentFragment_to_setupAddCreditCardFragment)
  }
}
