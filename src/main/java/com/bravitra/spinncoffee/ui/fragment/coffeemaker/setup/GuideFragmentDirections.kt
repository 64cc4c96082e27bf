/*
 * Builds the navigation from the guide screen to the guide finish screen, passing the same "video"
 * value on. Callers reach the action only through actionGuideFragmentToGuideFinishFragment,
 * because the data class is private and the holder class has a private constructor.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

class GuideFragmentDirections private constructor() {
  private data class ActionGuideFragmentToGuideFinishFragment(
    val video: VideoSubtitledEnum
  ) : NavDirections {
    override val actionId: Int = R.id.action_guideFragment_to_guideFinishFragment

    /**
     * The Bundle is rebuilt on every read, with the same key and storage choice as
     * GuideFragmentArgs.toBundle, so the finish screen can read it the same way.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  companion object {
    fun actionGuideFragmentToGuideFinishFragment(video: VideoSubtitledEnum): NavDirections =
        ActionGuideFragmentToGuideFinishFragment(video)
  }
}
