/*
 * Builds the navigation actions that leave the subscriptions screen. The setup dialog action
 * carries no arguments, so a plain ActionOnlyNavDirections is enough. The settings action needs a
 * subscription id, so it is wrapped in its own NavDirections type.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.R

class SubscriptionsFragmentDirections private constructor() {
  companion object {
    fun actionSubscriptionsFragmentToSetupSubscriptionParentDialogFragment(
      ): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionsFragment_to_setupSubscriptionParentDialogFragment)

    fun actionSubscriptionsFragmentToSettingsFragment(subscriptionId: String): NavDirections =
        ActionSubscriptionsFragmentToSettingsFragment(subscriptionId)
  }

  /**
   * As a data class, two actions built for the same id compare equal.
   */
  private data class ActionSubscriptionsFragmentToSettingsFragment(
    val subscriptionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_subscriptionsFragment_to_settingsFragment

    /**
     * A new Bundle is built on every read, and the destination receives the id under the key
     * subscriptionId.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        putString("subscriptionId", this@ActionSubscriptionsFragmentToSettingsFragment.subscriptionId)
      }
  }
}
