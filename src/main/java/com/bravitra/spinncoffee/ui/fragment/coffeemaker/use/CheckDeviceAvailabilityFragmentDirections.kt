/*
 * Builds the NavDirections this screen uses to leave it. Each of the three private data classes
 * pairs one action id from R.id with the arguments its destination expects. The companion's public
 * factories are the only way to create them, and they return them typed only as NavDirections. The
 * three global actions come straight from CoffeeMakerNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R

public class CheckDeviceAvailabilityFragmentDirections private constructor() {
  /**
   * Both arguments default to null and are still written to the bundle as null entries rather than
   * left out.
   */
  private data class ActionCheckDeviceAvailabilityFragmentToNoDeviceFragment(
    public val shareType: String? = null,
    public val thingName: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_checkDeviceAvailabilityFragment_to_noDeviceFragment

    /**
     * The getter builds a new Bundle on each read, so changing one returned bundle does not affect
     * the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * error has no default, so every caller must pass it explicitly, although null is accepted.
   */
  private data class ActionCheckDeviceAvailabilityFragmentToTryAgainFragment(
    public val error: String?,
    public val shareType: String? = null,
    public val thingName: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_checkDeviceAvailabilityFragment_to_tryAgainFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("error", this.error)
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * xlWaterDeeplink defaults to false and is stored as a primitive boolean, so the bundle always
   * holds a real true or false for it.
   */
  private data class ActionCheckDeviceAvailabilityFragmentToCoffeeMakerInitialFragment(
    public val shareType: String? = null,
    public val thingName: String? = null,
    public val xlWaterDeeplink: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_checkDeviceAvailabilityFragment_to_coffeeMakerInitialFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        result.putBoolean("xlWaterDeeplink", this.xlWaterDeeplink)
        return result
      }
  }

  /**
   * The action classes are data classes, so two directions built with the same arguments compare
   * equal and share a hash code.
   */
  public companion object {
    public fun actionCheckDeviceAvailabilityFragmentToNoDeviceFragment(
      shareType: String? = null,
      thingName: String? = null
    ): NavDirections = ActionCheckDeviceAvailabilityFragmentToNoDeviceFragment(shareType,
        thingName)

    /**
     * For example, passing only "timeout" gives a bundle holding error set to "timeout" and
     * shareType and thingName stored as null.
     */
    public fun actionCheckDeviceAvailabilityFragmentToTryAgainFragment(
      error: String?,
      shareType: String? = null,
      thingName: String? = null
    ): NavDirections = ActionCheckDeviceAvailabilityFragmentToTryAgainFragment(error, shareType,
        thingName)

    public fun actionCheckDeviceAvailabilityFragmentToCoffeeMakerInitialFragment(
      shareType: String? = null,
      thingName: String? = null,
      xlWaterDeeplink: Boolean = false
    ): NavDirections = ActionCheckDeviceAvailabilityFragmentToCoffeeMakerInitialFragment(shareType,
        thingName, xlWaterDeeplink)

    /**
     * These three global actions take no arguments and behave the same from here as from any
     * screen that uses them.
     */
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
