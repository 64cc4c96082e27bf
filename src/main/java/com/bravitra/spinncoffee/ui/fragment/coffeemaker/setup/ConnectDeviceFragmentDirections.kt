/*
 * Builds the NavDirections that the connect-device screen uses to move to the device-found, error,
 * setup-help or stop-setup destinations. The constructor is private, so the companion functions
 * are the only entry points. Actions without arguments use ActionOnlyNavDirections. Actions with
 * arguments use private data classes whose arguments getter builds a new Bundle on each read. The
 * stop-setup action delegates to SetupNavigationDirections and defaults to CLOSE_SETUP.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import java.io.Serializable

class ConnectDeviceFragmentDirections private constructor() {
  private data class ActionConnectDeviceFragmentToErrorFoundDeviceFragment(
    val status: SetupStatus,
    val message: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectDeviceFragment_to_errorFoundDeviceFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The storage form of status is chosen at runtime: Parcelable if SetupStatus implements
        // it, otherwise Serializable; if it implements neither, reading arguments throws
        // UnsupportedOperationException, so navigating with this action fails.
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putSerializable("status", this.status as Serializable)
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null message is still written, so the destination finds the key present with a null
        // value.
        result.putString("message", this.message)
        return result
      }
  }

  private data class ActionConnectDeviceFragmentToSetupHelpFragment(
    val thingName: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectDeviceFragment_to_setupHelpFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("thingName", this.thingName)
        return result
      }
  }

  companion object {
    fun actionConnectDeviceFragmentToDeviceFoundFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_connectDeviceFragment_to_deviceFoundFragment)

    fun actionConnectDeviceFragmentToErrorFoundDeviceFragment(status: SetupStatus, message: String?):
        NavDirections = ActionConnectDeviceFragmentToErrorFoundDeviceFragment(status, message)

    fun actionConnectDeviceFragmentToSetupHelpFragment(thingName: String? = null): NavDirections =
        ActionConnectDeviceFragmentToSetupHelpFragment(thingName)

    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections =
        SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
