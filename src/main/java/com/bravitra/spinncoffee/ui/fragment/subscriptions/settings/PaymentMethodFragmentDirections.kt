/*
 * Builds the navigation action from the payment-method settings screen to the add-credit-card
 * setup screen. The action carries a Boolean "primary" flag that defaults to true. The companion
 * factory is the only way to get the private action class, and its arguments bundle is rebuilt on
 * every read.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class PaymentMethodFragmentDirections private constructor() {
    private data class ActionSettingsPaymentMethodFragmentToSetupAddCreditCardFragment(
        val primary: Boolean = true
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_settingsPaymentMethodFragment_to_setupAddCreditCardFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("primary", this.primary)
            return result
        }
    }

    companion object {
        fun actionSettingsPaymentMethodFragmentToSetupAddCreditCardFragment(primary: Boolean =
                true): NavDirections = ActionSettingsPaymentMethodFragmentToSetupAddCreditCardFragment(primary)
    }
}
