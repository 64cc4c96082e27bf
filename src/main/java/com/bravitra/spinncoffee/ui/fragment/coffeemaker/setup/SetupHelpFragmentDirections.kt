/*
 * Builds the navigation actions that leave the setup help screen. The companion's factory wraps
 * the chosen video in a private data class, and its argument bundle is rebuilt on every read. The
 * stop-setup action is passed on to the shared setup graph's directions.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

/**
 * The constructor is private, so callers use only the companion's factory functions.
 */
class SetupHelpFragmentDirections private constructor() {
  private data class ActionSetupHelpFragmentToGuideParentDialogFragment(
    public val `video`: VideoSubtitledEnum
  ) : NavDirections {
    public override val actionId: Int = R.id.action_setupHelpFragment_to_guideParentDialogFragment

    public override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable. The destination must read "video" with the matching getter.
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
    public fun actionSetupHelpFragmentToGuideParentDialogFragment(`video`: VideoSubtitledEnum):
        NavDirections = ActionSetupHelpFragmentToGuideParentDialogFragment(video)

    /**
     * With no argument, the stop-setup dialog receives CLOSE_SETUP.
     */
    public fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
