/*
 * Exposes the three argument-free actions leaving the auto-order settings screen. Each factory
 * wraps an R.id action in ActionOnlyNavDirections, whose arguments bundle is empty.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

/**
 * The private constructor means the class is used only through its companion functions.
 */
class AutoOrderSettingsFragmentDirections private constructor() {
    companion object {
        fun actionAutoOrderSettingsFragmentToAutoOrderSetUpFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_autoOrderSettingsFragment_to_autoOrderSetUpFragment)

        fun actionAutoOrderSettingsFragmentToAutoOrderSettingsShippingFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_autoOrderSettingsFragment_to_autoOrderSettingsShippingFragment)

        fun actionAutoOrderSettingsFragmentToAutoOrderSettingsPaymentFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_autoOrderSettingsFragment_to_autoOrderSettingsPaymentFragment)
    }
}
