/*
 * Provides one argument-free global navigation action, carrying only its action id and an empty
 * argument Bundle.
 */
package com.bravitra.spinncoffee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainNavigationDirections private constructor() {
  companion object {
    public fun actionGlobalThanksForImageDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_thanksForImageDialogFragment)
  }
}
