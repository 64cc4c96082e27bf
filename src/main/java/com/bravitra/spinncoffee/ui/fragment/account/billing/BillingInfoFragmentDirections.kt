/*
 * Provides the single argument-free action from billing info to the add-card screen, wrapped in
 * ActionOnlyNavDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.account.billing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class BillingInfoFragmentDirections private constructor() {
  companion object {
    fun actionBillingInfoFragmentToAddCardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_billingInfoFragment_to_addCardFragment)
  }
}
