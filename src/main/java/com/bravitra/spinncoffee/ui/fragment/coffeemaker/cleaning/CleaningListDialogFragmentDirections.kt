/*
 * Builds the navigation actions that can be taken from the cleaning list dialog. The private
 * constructor leaves the companion's factory functions as the only entry point. The one local
 * action packs its category and video into a Bundle under the keys "type" and "video". The global
 * actions are forwarded to CoffeeMakerNavigationDirections.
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

class CleaningListDialogFragmentDirections private constructor() {
  private data class ActionCleaningListDialogFragmentToCleaningStartPopUpDialogFragment(
    public val type: NotificationCategory,
    public val video: VideoSubtitledEnum
  ) : NavDirections {
    /**
     * actionId ties this direction to the navigation graph action that leads to the cleaning start
     * pop-up.
     */
    public override val actionId: Int =
        R.id.action_cleaningListDialogFragment_to_cleaningStartPopUpDialogFragment

    /**
     * A new Bundle is built on each read. Each argument is stored as a Parcelable when its class
     * implements Parcelable, and otherwise as a Serializable. A class implementing neither throws
     * UnsupportedOperationException at the moment the arguments are read, not when the action is
     * created.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The video argument goes through the same check and is stored under "video".
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putSerializable("video", this.video as Serializable)
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * This is the only action here that carries arguments. The list fragment passes NEED_CLEANING
     * or NEED_DESCALING together with the matching first step.
     */
    public fun actionCleaningListDialogFragmentToCleaningStartPopUpDialogFragment(
      type: NotificationCategory,
      video: VideoSubtitledEnum
    ): NavDirections =
        ActionCleaningListDialogFragmentToCleaningStartPopUpDialogFragment(type, video)

    /**
     * The global actions are forwarded so callers can reach them through this class as well.
     */
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
