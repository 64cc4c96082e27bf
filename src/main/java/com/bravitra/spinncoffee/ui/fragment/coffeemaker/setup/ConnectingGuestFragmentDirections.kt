/*
 * Builds the NavDirections the guest-connecting screen hands to the navigation controller to reach
 * the device connection screen, the error screen or the global stop-setup dialog. Each private
 * data class pairs a fixed action id with a Bundle that is built fresh on every read of arguments.
 * Callers reach these classes only through the companion factories.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import java.io.Serializable

class ConnectingGuestFragmentDirections private constructor() {
  private data class ActionConnectingGuestFragmentToConnectDeviceFragment(
    val thingName: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectingGuestFragment_to_connectDeviceFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null thingName is still written, so the key exists in the bundle with a null value.
        result.putString("thingName", this.thingName)
        return result
      }
  }

  private data class ActionConnectingGuestFragmentToErrorFoundDeviceFragment(
    val status: SetupStatus,
    val message: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectingGuestFragment_to_errorFoundDeviceFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type of status is checked, not its value. It is stored as Parcelable if SetupStatus
        // implements that interface, or else as Serializable, which every enum implements. If
        // SetupStatus is neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putSerializable("status", this.status as Serializable)
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null message is stored as a present key with a null value.
        result.putString("message", this.message)
        return result
      }
  }

  companion object {
    fun actionConnectingGuestFragmentToErrorFoundDeviceFragment(status: SetupStatus, message: String?): NavDirections = ActionConnectingGuestFragmentToErrorFoundDeviceFragment(status, message)

    fun actionConnectingGuestFragmentToConnectDeviceFragment(thingName: String? = null): NavDirections = ActionConnectingGuestFragmentToConnectDeviceFragment(thingName)

    /**
     * Delegates to the shared setup directions, so this screen and the others in the setup flow
     * open the same dialog action, which defaults to CLOSE_SETUP.
     */
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP): NavDirections =
        SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
