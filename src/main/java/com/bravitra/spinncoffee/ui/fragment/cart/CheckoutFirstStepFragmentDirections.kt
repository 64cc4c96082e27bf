/*
 * Builds the navigation requests the first checkout step can fire. Each is a NavDirections pairing
 * an action id from R with an argument Bundle. Plain routes use ActionOnlyNavDirections and carry
 * no arguments. The two routes that need data wrap their values in private data classes. Global
 * routes delegate to CartNavigationDirections, and the private constructor leaves the companion
 * factories as the only way in.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections
import com.bravitra.spinncoffee.R

class CheckoutFirstStepFragmentDirections private constructor() {
    companion object {
        /**
         * Both values are required: the amount is passed as a String, not a number, along with the
         * isCart flag.
         */
        fun actionCheckoutFirstStepFragmentToCreditsAppliedDialogFragment(amount: String, isCart: Boolean): NavDirections = ActionCheckoutFirstStepFragmentToCreditsAppliedDialogFragment(amount, isCart)
        fun actionCheckoutFirstStepFragmentToCheckoutShippingAddressFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutFirstStepFragment_to_checkoutShippingAddressFragment)
        fun actionCheckoutFirstStepFragmentToCheckoutPaymentFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutFirstStepFragment_to_checkoutPaymentFragment)
        fun actionCheckoutFirstStepFragmentToCheckoutReviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutFirstStepFragment_to_checkoutReviewFragment)
        fun actionCheckoutFirstStepFragmentToCheckoutEmptyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkoutFirstStepFragment_to_checkoutEmptyFragment)
        fun actionGlobalCheckoutEmptyFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutEmptyFragment()
        /**
         * Defaults let callers omit both values, giving a request with isCart false and a null
         * creditCode.
         */
        fun actionCheckoutFirstStepFragmentToAddCreditCodeFragment(isCart: Boolean = false, creditCode: String? = null): NavDirections = ActionCheckoutFirstStepFragmentToAddCreditCodeFragment(isCart, creditCode)
        fun actionGlobalCheckoutFirstStepFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
    }

    private data class ActionCheckoutFirstStepFragmentToCreditsAppliedDialogFragment(
            val amount: String,
            val isCart: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_checkoutFirstStepFragment_to_creditsAppliedDialogFragment
        /**
         * The Bundle is rebuilt on every read, and its keys match the property names.
         */
        override val arguments: Bundle get() = bundleOf("amount" to amount, "isCart" to isCart)
    }

    private data class ActionCheckoutFirstStepFragmentToAddCreditCodeFragment(
            val isCart: Boolean = false,
            val creditCode: String? = null
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_checkoutFirstStepFragment_to_addCreditCodeFragment
        /**
         * A null creditCode is still written under its key, so the Bundle holds the key with a
         * null value rather than lacking it.
         */
        override val arguments: Bundle get() = bundleOf("isCart" to isCart, "creditCode" to creditCode)
    }
}
