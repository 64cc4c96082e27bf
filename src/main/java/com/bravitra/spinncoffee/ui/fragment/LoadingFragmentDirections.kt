/*
 * Navigation actions from the loading screen. The first goes to the main fragment by action id
 * with no arguments. The second delegates to the graph-wide global action in
 * MainNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.MainNavigationDirections
import com.bravitra.spinncoffee.R

public class LoadingFragmentDirections private constructor() {
  public companion object {
    public fun actionLoadingFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loadingFragment_to_mainFragment)

    public fun actionGlobalThanksForImageDialogFragment(): NavDirections =
        MainNavigationDirections.actionGlobalThanksForImageDialogFragment()
  }
}
