/*
 * Builds the navigation actions that lead away from the no-device screen. Each private data class
 * pairs one fixed action id with a Bundle of its arguments. The companion factories are the only
 * way to get these objects, because the outer constructor is private and the classes are hidden.
 * Global actions are passed straight through to CoffeeMakerNavigationDirections. The Bundle keys
 * are the names under which the destination receives each value.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R

/**
 * The class is never instantiated. Callers use only the companion functions.
 */
class NoDeviceFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality, so two actions built with the same arguments compare
   * equal.
   */
  private data class ActionNoDeviceFragmentToSetupDialogFragment(
    val isGuest: Boolean,
    val thingName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_noDeviceFragment_to_setupDialogFragment

    /**
     * The getter builds a new Bundle on every read, so a caller that changes one Bundle does not
     * affect a later read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isGuest", this.isGuest)
        // A null thingName is still stored, so the key is present with a null value rather than
        // missing.
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * With every default, the Bundle holds shareType null, thingName null and xlWaterDeeplink false.
   */
  private data class ActionNoDeviceFragmentToCoffeeMakerInitialFragment(
    val shareType: String? = null,
    val thingName: String? = null,
    val xlWaterDeeplink: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_noDeviceFragment_to_coffeeMakerInitialFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        result.putBoolean("xlWaterDeeplink", this.xlWaterDeeplink)
        return result
      }
  }

  private data class ActionNoDeviceFragmentToCheckDeviceAvailabilityFragment(
    val shareType: String? = null,
    val thingName: String? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_noDeviceFragment_to_checkDeviceAvailabilityFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  companion object {
    /**
     * Only isGuest has no default, so this is the single action whose caller must supply a value.
     */
    fun actionNoDeviceFragmentToSetupDialogFragment(isGuest: Boolean, thingName: String? = null):
        NavDirections = ActionNoDeviceFragmentToSetupDialogFragment(isGuest, thingName)

    fun actionNoDeviceFragmentToCoffeeMakerInitialFragment(
      shareType: String? = null,
      thingName: String? = null,
      xlWaterDeeplink: Boolean = false
    ): NavDirections = ActionNoDeviceFragmentToCoffeeMakerInitialFragment(shareType, thingName,
        xlWaterDeeplink)

    fun actionNoDeviceFragmentToCheckDeviceAvailabilityFragment(shareType: String? = null,
        thingName: String? = null): NavDirections =
        ActionNoDeviceFragmentToCheckDeviceAvailabilityFragment(shareType, thingName)

    /**
     * These three global actions add no arguments and just return the shared graph's directions.
     */
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
