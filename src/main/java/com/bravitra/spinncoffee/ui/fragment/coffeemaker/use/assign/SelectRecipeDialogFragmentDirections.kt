/*
 * Builds navigation actions out of the recipe-selection dialog. One local action opens the
 * reset-slot dialog with a slot number. The global actions delegate to
 * CoffeeMakerNavigationDirections. The private constructor leaves the companion factories as the
 * only way in.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R

class SelectRecipeDialogFragmentDirections private constructor() {
  private data class ActionSelectRecipeDialogFragmentToResetSlotDialogFragment(
    val slotNumber: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_selectRecipeDialogFragment_to_resetSlotDialogFragment

    /**
     * Builds a fresh Bundle on each read and always includes "slotNumber", so the destination
     * receives -1 when the caller omits it.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("slotNumber", this.slotNumber)
        return result
      }
  }

  companion object {
    fun actionSelectRecipeDialogFragmentToResetSlotDialogFragment(slotNumber: Int = -1):
        NavDirections = ActionSelectRecipeDialogFragmentToResetSlotDialogFragment(slotNumber)

    /**
     * Global actions take no arguments and return exactly what CoffeeMakerNavigationDirections
     * builds.
     */
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
