/*
 * Builds argument-free NavDirections for the payment method step's two actions: opening the
 * add-credit-card screen or moving on to review.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class PaymentMethodFragmentDirections private constructor() {
  companion object {
    fun toAddCreditCard(): NavDirections = ActionOnlyNavDirections(R.id.toAddCreditCard)

    fun toReview(): NavDirections = ActionOnlyNavDirections(R.id.toReview)
  }
}
