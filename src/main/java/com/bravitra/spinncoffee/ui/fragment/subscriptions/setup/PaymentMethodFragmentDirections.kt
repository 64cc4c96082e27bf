/*
 * Produces the two navigation actions leaving the payment step: one to the card-entry screen,
 * which carries a primary flag in its arguments, and one to the review step, which carries no
 * arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class PaymentMethodFragmentDirections private constructor() {
    private data class ActionPaymentMethodFragmentToSetupAddCreditCardFragment(
            val primary: Boolean = true
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_paymentMethodFragment_to_setupAddCreditCardFragment

        /**
         * A new Bundle is built on every read, and the flag is stored under the key "primary"; for
         * example, passing false yields a bundle whose "primary" entry is false.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("primary", this.primary)
            return result
        }
    }

    companion object {
        /**
         * The default of true matches the data class default, so calling this with no argument
         * sends primary = true.
         */
        fun actionPaymentMethodFragmentToSetupAddCreditCardFragment(primary: Boolean = true):
                NavDirections = ActionPaymentMethodFragmentToSetupAddCreditCardFragment(primary)

        fun actionPaymentMethodFragmentToReviewSetupFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_paymentMethodFragment_to_reviewSetupFragment)
    }
}
