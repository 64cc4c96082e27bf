/*
 * Builds the navigation actions that leave the error guide dialog. One private action carries a
 * video argument to the guide parent dialog. Three global actions just forward to
 * CoffeeMakerNavigationDirections. Callers get NavDirections only through the companion factories,
 * because the private constructor stops the outer class from being created.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

class ErrorGuideDialogFragmentDirections private constructor() {
  /**
   * Because this is a data class, two actions with the same video compare equal. The video is put
   * into a Bundle only when arguments is read.
   */
  private data class ActionErrorGuideDialogFragmentToGuideParentDialogFragment(
    val video: VideoSubtitledEnum
  ) : NavDirections {
    override val actionId: Int = R.id.action_errorGuideDialogFragment_to_guideParentDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Chooses how to store the video by checking its declared class at runtime, trying
        // Parcelable before Serializable, and always uses the key "video".
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          result.putSerializable("video", this.video as Serializable)
        } else {
          // Reached only when the class is neither Parcelable nor Serializable, so reading
          // arguments fails instead of silently dropping the video.
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionErrorGuideDialogFragmentToGuideParentDialogFragment(video: VideoSubtitledEnum):
        NavDirections = ActionErrorGuideDialogFragmentToGuideParentDialogFragment(video)

    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
