/*
 * Provides the actions leaving the cleaning start pop-up. The one local action stores the type,
 * the video and the CleaningStateMachine.ProcessState under the keys "type", "video" and "state".
 * Each is written as Parcelable or Serializable according to its declared class, and the cleaning
 * parent dialog must read them back under the same keys. The other factories return the graph-wide
 * actions built by CoffeeMakerNavigationDirections unchanged.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class CleaningStartPopUpDialogFragmentDirections private constructor() {
  /**
   * Opens the cleaning dialog with the type, the video and the state it starts in.
   */
  private data class ActionCleaningStartPopUpDialogFragmentToCleaningParentDialogFragment(
    public val type: NotificationCategory,
    public val video: VideoSubtitledEnum,
    public val state: CleaningStateMachine.ProcessState
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_cleaningStartPopUpDialogFragment_to_cleaningParentDialogFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, and the keys are written in the order type, video,
        // state; the first class that is neither Parcelable nor Serializable throws before the
        // later keys are written.
        val result = Bundle()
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
        // ProcessState goes through the same check, so it must be an enum or implement Parcelable
        // or Serializable, or navigation throws UnsupportedOperationException here.
        if (Parcelable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
          result.putParcelable("state", this.state as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
          result.putSerializable("state", this.state as Serializable)
        } else {
          throw UnsupportedOperationException(CleaningStateMachine.ProcessState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The global actions delegate to CoffeeMakerNavigationDirections so that they are also reachable
   * from this screen.
   */
  public companion object {
    /**
     * Returns the private action typed as NavDirections; all three values are required.
     */
    public fun actionCleaningStartPopUpDialogFragmentToCleaningParentDialogFragment(
      type: NotificationCategory,
      video: VideoSubtitledEnum,
      state: CleaningStateMachine.ProcessState
    ): NavDirections =
        ActionCleaningStartPopUpDialogFragmentToCleaningParentDialogFragment(type, video, state)

    /**
     * The returned directions are the same as calling CoffeeMakerNavigationDirections directly, so
     * these action ids stay defined in one place.
     */
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
