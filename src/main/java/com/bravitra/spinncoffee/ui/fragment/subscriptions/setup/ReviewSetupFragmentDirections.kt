/*
 * Offers three argument-free navigation actions from the review step back to the payment, shipping
 * method or interval step, so that an earlier choice can be reopened from the review screen.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class ReviewSetupFragmentDirections private constructor() {
    companion object {
        fun actionReviewSetupFragmentToPaymentMethodFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_reviewSetupFragment_to_paymentMethodFragment)

        fun actionReviewSetupFragmentToShippingMethodFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_reviewSetupFragment_to_shippingMethodFragment)

        fun actionReviewSetupFragmentToIntervalFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_reviewSetupFragment_to_intervalFragment)
    }
}
