/*
 * Lists the routes out of the shipping address step: opening the address setup dialog, moving on
 * to payment, or jumping straight to review, none carrying arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections
import com.bravitra.spinncoffee.R

class CheckoutShippingAddressFragmentDirections private constructor() {
    companion object {
        fun actionCheckoutShippingAddressFragmentToSetupAddressParentDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutShippingAddressFragment_to_setupAddressParentDialogFragment)
        fun actionCheckoutShippingAddressFragmentToCheckoutPaymentFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutShippingAddressFragment_to_checkoutPaymentFragment)
        fun actionCheckoutShippingAddressFragmentToCheckoutReviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutShippingAddressFragment_to_checkoutReviewFragment)
        /**
         * Both global routes come from CartNavigationDirections, so they match the ones the
         * payment, review and first-step screens offer.
         */
        fun actionGlobalCheckoutEmptyFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutEmptyFragment()
        fun actionGlobalCheckoutFirstStepFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
    }
}
