/*
 * Builds the navigation requests that leave the try-again screen, each pairing a navigation action
 * id with a Bundle of arguments. Callers use only the companion factory functions, which wrap
 * their parameters in private data classes implementing NavDirections. The controller then reads
 * actionId and arguments from the returned object. The three global actions reuse objects from
 * CoffeeMakerNavigationDirections instead of defining their own.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R

/**
 * The private constructor means no instance is ever made, so the companion object is the only
 * entry point.
 */
class TryAgainFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with equal shareType and thingName compare equal.
   */
  private data class ActionTryAgainFragmentToCheckDeviceAvailabilityFragment(
    val shareType: String? = null,
    val thingName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_tryAgainFragment_to_checkDeviceAvailabilityFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changes to a returned Bundle do not carry over;
        // null strings are still stored under their keys.
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  private data class ActionTryAgainFragmentToCoffeeMakerInitialFragment(
    val shareType: String? = null,
    val thingName: String? = null,
    val xlWaterDeeplink: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_tryAgainFragment_to_coffeeMakerInitialFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        // xlWaterDeeplink is always written, so the destination sees false unless the caller
        // passed true.
        result.putBoolean("xlWaterDeeplink", this.xlWaterDeeplink)
        return result
      }
  }

  private data class ActionTryAgainFragmentToNoDeviceFragment(
    val shareType: String? = null,
    val thingName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_tryAgainFragment_to_noDeviceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  /**
   * isGuest has no default, so every caller of this action must state it explicitly.
   */
  private data class ActionTryAgainFragmentToSetupDialogFragment(
    val isGuest: Boolean,
    val thingName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_tryAgainFragment_to_setupDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isGuest", this.isGuest)
        result.putString("thingName", this.thingName)
        return result
      }
  }

  companion object {
    public fun actionTryAgainFragmentToCheckDeviceAvailabilityFragment(shareType: String? = null,
        thingName: String? = null): NavDirections =
        ActionTryAgainFragmentToCheckDeviceAvailabilityFragment(shareType, thingName)

    public fun actionTryAgainFragmentToNoDeviceFragment(shareType: String? = null, thingName:
        String? = null): NavDirections = ActionTryAgainFragmentToNoDeviceFragment(shareType,
        thingName)

    public fun actionTryAgainFragmentToCoffeeMakerInitialFragment(shareType: String? = null,
        thingName: String? = null, xlWaterDeeplink: Boolean = false): NavDirections =
        ActionTryAgainFragmentToCoffeeMakerInitialFragment(shareType, thingName, xlWaterDeeplink)

    public fun actionTryAgainFragmentToSetupDialogFragment(isGuest: Boolean, thingName: String? =
        null): NavDirections =
        ActionTryAgainFragmentToSetupDialogFragment(isGuest, thingName)

    /**
     * Global actions delegate to the shared navigation directions, so the same action ids work
     * from any screen in that graph.
     */
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
