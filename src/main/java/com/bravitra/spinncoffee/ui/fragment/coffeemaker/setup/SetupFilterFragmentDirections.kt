/*
 * Builds the navigation requests that leave the setup filter screen, as NavDirections objects a
 * NavController can follow. The companion's functions are the only way to get them, because the
 * outer constructor is private. One request carries three values packed into a Bundle, one carries
 * none, and the stop-setup request is passed on to SetupNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning.CleaningStateMachine.ProcessState
import java.io.Serializable

class SetupFilterFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with equal type, video and state compare equal.
   */
  private data class ActionSetupFilterFragmentToCleaningParentDialogFragment(
    public val type: NotificationCategory,
    public val video: VideoSubtitledEnum,
    public val state: ProcessState,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupFilterFragment_to_cleaningParentDialogFragment

    /**
     * A new Bundle is built on every read, and its keys "type", "video" and "state" must match the
     * argument names the destination reads.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Each class is checked at run time, and Parcelable wins over Serializable. An enum that
        // isn't Parcelable takes the Serializable branch, since every Java enum is Serializable. A
        // type that is neither makes this getter throw, so the failure comes when the arguments
        // are read, not when the request is created.
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putSerializable("video", this.video as Serializable)
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ProcessState::class.java)) {
          result.putParcelable("state", this.state as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProcessState::class.java)) {
          result.putSerializable("state", this.state as Serializable)
        } else {
          throw UnsupportedOperationException(ProcessState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionSetupFilterFragmentToCleaningParentDialogFragment(
      type: NotificationCategory,
      video: VideoSubtitledEnum,
      state: ProcessState,
    ): NavDirections =
        ActionSetupFilterFragmentToCleaningParentDialogFragment(type, video, state)

    /**
     * This action has no arguments, so ActionOnlyNavDirections is enough and supplies an empty
     * Bundle.
     */
    public fun actionSetupFilterFragmentToCheckFirmwareUpdateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupFilterFragment_to_checkFirmwareUpdateFragment)

    /**
     * When the caller gives no step, CLOSE_SETUP is used, and the request is built by the shared
     * global action.
     */
    public fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep =
        CloseSetupStep.CLOSE_SETUP): NavDirections =
        SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
