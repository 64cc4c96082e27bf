/*
 * Builds the NavDirections for the destinations reachable from the Wi-Fi connection step: device
 * naming, the Wi-Fi, internet and register-device error screens, filter setup, success, and the
 * global stop-setup dialog. Argument-free actions wrap a fixed action id in
 * ActionOnlyNavDirections. The three actions with arguments use private data classes that build a
 * new Bundle each time arguments is read. Both error actions use the same "errorType" key but with
 * different types, SetupError for the Wi-Fi error and SetupStatus for the internet error, so each
 * destination must read the type its own action writes.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error.SetupError
import java.io.Serializable

class ConnectToWifiFragmentDirections private constructor() {
  private data class ActionConnectToWifiFragmentToDeviceNameDialogFragment(
    val isSetup: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectToWifiFragment_to_deviceNameDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // isSetup has no default and is not nullable, so every caller passes it explicitly and the
        // key is always written.
        result.putBoolean("isSetup", this.isSetup)
        return result
      }
  }

  private data class ActionConnectToWifiFragmentToErrorConnectToWifiFragment(
    val errorType: SetupError
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectToWifiFragment_to_errorConnectToWifiFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The value is stored as a Parcelable if SetupError implements it, otherwise as a
        // Serializable; an enum would take the Serializable branch. If SetupError implements
        // neither, reading arguments throws UnsupportedOperationException at navigation time.
        if (Parcelable::class.java.isAssignableFrom(SetupError::class.java)) {
          result.putParcelable("errorType", this.errorType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupError::class.java)) {
          result.putSerializable("errorType", this.errorType as Serializable)
        } else {
          throw UnsupportedOperationException(SetupError::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionConnectToWifiFragmentToErrorInternetConnectionFragment(
    val errorType: SetupStatus
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectToWifiFragment_to_errorInternetConnectionFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // This is the same Parcelable-then-Serializable check, applied to SetupStatus instead of
        // SetupError.
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putParcelable("errorType", this.errorType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putSerializable("errorType", this.errorType as Serializable)
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun
        actionConnectToWifiFragmentToErrorConnectToWifiFragment(errorType: SetupError): NavDirections =
        ActionConnectToWifiFragmentToErrorConnectToWifiFragment(errorType)

    fun actionConnectToWifiFragmentToDeviceNameDialogFragment(isSetup: Boolean): NavDirections =
        ActionConnectToWifiFragmentToDeviceNameDialogFragment(isSetup)

    fun actionConnectToWifiFragmentToErrorRegisterDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_connectToWifiFragment_to_errorRegisterDeviceFragment)

    fun actionConnectToWifiFragmentToSetupFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_connectToWifiFragment_to_setupFilterFragment)

    fun actionConnectToWifiFragmentToSetupSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_connectToWifiFragment_to_setupSuccessFragment)

    fun
        actionConnectToWifiFragmentToErrorInternetConnectionFragment(errorType: SetupStatus): NavDirections =
        ActionConnectToWifiFragmentToErrorInternetConnectionFragment(errorType)

    /**
     * This delegates to the shared SetupNavigationDirections, so this step and the connect-device
     * step open the stop-setup dialog through the same action; when called with no argument, the
     * dialog receives CLOSE_SETUP.
     */
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections =
        SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
