/*
 * Lists the routes out of the payment step: adding a card or moving to review, neither with
 * arguments, plus the two global cart routes taken from CartNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections
import com.bravitra.spinncoffee.R

class CheckoutPaymentFragmentDirections private constructor() {
    companion object {
        fun actionCheckoutPaymentFragmentToSetupAddCreditCardFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutPaymentFragment_to_setupAddCreditCardFragment)
        fun actionCheckoutPaymentFragmentToCheckoutReviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutPaymentFragment_to_checkoutReviewFragment)
        /**
         * Delegating keeps this route the same action as on the other checkout steps.
         */
        fun actionGlobalCheckoutEmptyFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutEmptyFragment()
        fun actionGlobalCheckoutFirstStepFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
    }
}
