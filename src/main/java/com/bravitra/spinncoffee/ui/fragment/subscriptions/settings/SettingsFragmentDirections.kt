/*
 * Builds the navigation requests that lead from the settings screen to five destinations: choose
 * roast, interval, shipping method, payment method and the cancel-subscription dialog. Each
 * request carries the same subscription id. Each private data class pairs one action resource id
 * with a Bundle that holds the id. The companion factories are the only way for callers to get
 * these objects, and they hand them back as plain NavDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

/**
 * The private constructor means this class is never instantiated. Callers use only the companion
 * functions.
 */
class SettingsFragmentDirections private constructor() {
  /**
   * Being a data class gives equality by subscriptionId, so two requests for the same subscription
   * compare equal.
   */
  private data class ActionSettingsFragmentToSettingsChooseRoastFragment(
    val subscriptionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_settingsChooseRoastFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, so a caller that changes one result
        // does not affect later reads.
        val result = Bundle()
        // The key "subscriptionId" has to match the key the destination reads.
        // ShippingMethodFragmentArgs.fromBundle, for example, throws if this key is missing.
        result.putString("subscriptionId", this.subscriptionId)
        return result
      }
  }

  private data class ActionSettingsFragmentToSettingsIntervalFragment(
    val subscriptionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_settingsIntervalFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subscriptionId", this.subscriptionId)
        return result
      }
  }

  private data class ActionSettingsFragmentToSettingsShippingMethodFragment(
    val subscriptionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_settingsShippingMethodFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subscriptionId", this.subscriptionId)
        return result
      }
  }

  private data class ActionSettingsFragmentToSettingsPaymentMethodFragment(
    val subscriptionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_settingsPaymentMethodFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subscriptionId", this.subscriptionId)
        return result
      }
  }

  private data class ActionSettingsFragmentToCancelSubscriptionDialogFragment(
    val subscriptionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_cancelSubscriptionDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subscriptionId", this.subscriptionId)
        return result
      }
  }

  /**
   * Each factory takes a non-null String, so an absent id is rejected at compile time rather than
   * at the destination.
   */
  companion object {
    public fun actionSettingsFragmentToSettingsChooseRoastFragment(subscriptionId: String):
        NavDirections = ActionSettingsFragmentToSettingsChooseRoastFragment(subscriptionId)

    public fun actionSettingsFragmentToSettingsIntervalFragment(subscriptionId: String):
        NavDirections = ActionSettingsFragmentToSettingsIntervalFragment(subscriptionId)

    public fun actionSettingsFragmentToSettingsShippingMethodFragment(subscriptionId: String):
        NavDirections = ActionSettingsFragmentToSettingsShippingMethodFragment(subscriptionId)

    public fun actionSettingsFragmentToSettingsPaymentMethodFragment(subscriptionId: String):
        NavDirections = ActionSettingsFragmentToSettingsPaymentMethodFragment(subscriptionId)

    public fun actionSettingsFragmentToCancelSubscriptionDialogFragment(subscriptionId: String):
        NavDirections = ActionSettingsFragmentToCancelSubscriptionDialogFragment(subscriptionId)
  }
}
