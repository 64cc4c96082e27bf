/*
 * Builds the navigation actions that leave the firmware-update check screen. Setup success and
 * update paused carry only an action id, while the error screen carries a setup status plus an
 * optional message in a bundle. Stopping setup reuses the setup graph's global action, with
 * CLOSE_SETUP as the default step.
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

class CheckFirmwareUpdateFragmentDirections private constructor() {
  companion object {
    fun actionGlobalStopSetupDialogFragment(
      action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP
    ): NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)

    fun actionCheckFirmwareUpdateFragmentToErrorFoundDeviceFragment(status: SetupStatus,
        message: String?): NavDirections = ActionCheckFirmwareUpdateFragmentToErrorFoundDeviceFragment(status, message)

    fun actionCheckFirmwareUpdateFragmentToSetupSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkFirmwareUpdateFragment_to_setupSuccessFragment)

    fun actionCheckFirmwareUpdateFragmentToUpdatePausedDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkFirmwareUpdateFragment_to_updatePausedDialogFragment)
  }

  /**
   * As a data class, two instances with the same status and message are equal.
   */
  private data class ActionCheckFirmwareUpdateFragmentToErrorFoundDeviceFragment(
      val status: SetupStatus,
      val message: String?
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_checkFirmwareUpdateFragment_to_errorFoundDeviceFragment

    /**
     * A new bundle is built on each read, with the status under "status" and the message, which
     * may be null, under "message".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the SetupStatus class, not on the value, so one branch applies to
        // every status; if the class implements neither interface, reading the arguments throws.
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putParcelable("status", status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          result.putSerializable("status", status as Serializable)
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("message", message)
        return result
      }
  }
}
