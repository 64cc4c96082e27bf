/*
 * Builds the NavDirections for each navigation action that leaves the Wi-Fi list. Actions without
 * arguments use ActionOnlyNavDirections, which holds only the action id. The two actions with
 * arguments are private data classes that pack their value into a new Bundle under a fixed string
 * key each time arguments is read. The global stop-setup action is handed to
 * SetupNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error.SetupError
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to get these directions.
 */
class WifiListFragmentDirections private constructor() {
  private data class ActionWifiListFragmentToWifiPasswordDialogFragment(
    val ssid: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_wifiListFragment_to_wifiPasswordDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ssid", this.ssid)
        return result
      }
  }

  private data class ActionWifiListFragmentToErrorConnectToWifiFragment(
    val errorType: SetupError
  ) : NavDirections {
    override val actionId: Int = R.id.action_wifiListFragment_to_errorConnectToWifiFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle type is chosen at runtime from SetupError's class: Parcelable is checked
        // first, then Serializable, which also covers enums because Java enums are Serializable.
        // Any other type throws when arguments is read.
        if (Parcelable::class.java.isAssignableFrom(SetupError::class.java)) {
          result.putParcelable("errorType", this.errorType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupError::class.java)) {
          result.putSerializable("errorType", this.errorType as Serializable)
        } else {
          throw UnsupportedOperationException(SetupError::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionWifiListFragmentToWifiPasswordDialogFragment(ssid: String): NavDirections =
        ActionWifiListFragmentToWifiPasswordDialogFragment(ssid)

    fun actionWifiListFragmentToWifiManuallyDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wifiListFragment_to_wifiManuallyDialogFragment)

    fun actionWifiListFragmentToConnectToWifiFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wifiListFragment_to_connectToWifiFragment)

    fun actionWifiListFragmentToErrorConnectToWifiFragment(errorType: SetupError): NavDirections =
        ActionWifiListFragmentToErrorConnectToWifiFragment(errorType)

    /**
     * Uses CLOSE_SETUP when no step is given.
     */
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
