/*
 * Builds the navigation requests that lead away from the assign-buttons dialog. Each companion
 * function wraps its arguments in a private data class that pairs an action id with a Bundle of
 * those arguments, so callers see only NavDirections. The select-recipe action carries a recipe
 * id, a slot number and a coffee type. The reset-slot action carries only the slot number, and the
 * three global actions are passed through from CoffeeMakerNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R

class AssignButtonsDialogFragmentDirections private constructor() {
  private data class ActionAssignButtonsDialogFragmentToSelectRecipeDialogFragment(
    public val recipeId: String?,
    public val slotNumber: Int,
    public val coffeeType: String = "UNKNOWN"
  ) : NavDirections {
    override val actionId: Int = R.id.action_assignButtonsDialogFragment_to_selectRecipeDialogFragment

    /**
     * A new Bundle is built on each read, and its keys must match the names the destination reads,
     * as ResetSlotDialogFragmentArgs reads "slotNumber".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("coffeeType", this.coffeeType)
        // A null recipeId is put into the Bundle as it is, so the receiving side must accept a
        // missing recipe.
        result.putString("recipeId", this.recipeId)
        result.putInt("slotNumber", this.slotNumber)
        return result
      }
  }

  private data class ActionAssignButtonsDialogFragmentToResetSlotDialogFragment(
    public val slotNumber: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_assignButtonsDialogFragment_to_resetSlotDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("slotNumber", this.slotNumber)
        return result
      }
  }

  public companion object {
    public fun actionAssignButtonsDialogFragmentToSelectRecipeDialogFragment(
      recipeId: String?,
      slotNumber: Int,
      coffeeType: String = "UNKNOWN"
    ): NavDirections =
        ActionAssignButtonsDialogFragmentToSelectRecipeDialogFragment(recipeId, slotNumber,
        coffeeType)

    public fun actionAssignButtonsDialogFragmentToResetSlotDialogFragment(slotNumber: Int =
        -1): NavDirections = ActionAssignButtonsDialogFragmentToResetSlotDialogFragment(slotNumber)

    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
