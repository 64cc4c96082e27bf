/*
 * Navigation actions from the main fragment. Only the global thanks-for-image dialog action
 * exists, and it is delegated to MainNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.MainNavigationDirections

public class MainFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalThanksForImageDialogFragment(): NavDirections =
        MainNavigationDirections.actionGlobalThanksForImageDialogFragment()
  }
}
