/*
 * Builds the NavDirections the Navigation controller follows when leaving the cleaning guide. Each
 * private action class pairs a fixed R.id action with a Bundle built from its constructor values,
 * and the companion hands them out typed only as NavDirections. The "type" key carries a
 * NotificationCategory in three actions, and "video" carries a VideoSubtitledEnum in two of them,
 * so the receiving screens must read the same keys. No state is shared, and the Bundle is built
 * anew on each read of arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

/**
 * Actions leaving the cleaning guide screen. Only the companion factories build them.
 */
class CleaningGuideFragmentDirections private constructor() {
  /**
   * Opens the guide again with another video; the graph pops the current guide first.
   */
  private data class ActionCleaningGuideFragmentSelf2(
    val type: NotificationCategory,
    val video: VideoSubtitledEnum
  ) : NavDirections {
    /**
     * The controller looks this id up among the actions of the current destination, so the
     * navigation graph must declare it there.
     */
    override val actionId: Int = R.id.action_cleaningGuideFragment_self2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on the declared class, not on the value, so every read takes the same
        // branch; Parcelable is tested before Serializable.
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // Reached only if NotificationCategory is neither Parcelable nor Serializable, and then
          // only when arguments is read during navigation, not at build time.
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written after "type", so a throw for "type" leaves "video" unwritten; on success the
        // Bundle holds exactly these two keys.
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

  /**
   * Carries the same two values as the self action under the same keys, but its action id leads to
   * the cleaning process screen.
   */
  private data class ActionCleaningGuideFragmentToCleaningProcessFragment(
    val type: NotificationCategory,
    val video: VideoSubtitledEnum
  ) : NavDirections {
    override val actionId: Int = R.id.action_cleaningGuideFragment_to_cleaningProcessFragment

    override val arguments: Bundle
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

  /**
   * The finished dialog gets only "type", with no video.
   */
  private data class ActionCleaningGuideFragmentToCleaningFinishedDialogFragment(
    val type: NotificationCategory
  ) : NavDirections {
    override val actionId: Int = R.id.action_cleaningGuideFragment_to_cleaningFinishedDialogFragment

    override val arguments: Bundle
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
        return result
      }
  }

  /**
   * Each factory wraps its values in a new action object; two calls with equal values give equal
   * objects, because the action classes are data classes.
   */
  companion object {
    fun actionCleaningGuideFragmentSelf2(
      type: NotificationCategory,
      video: VideoSubtitledEnum
    ): NavDirections = ActionCleaningGuideFragmentSelf2(type, video)

    fun actionCleaningGuideFragmentToCleaningProcessFragment(
      type: NotificationCategory,
      video: VideoSubtitledEnum
    ): NavDirections = ActionCleaningGuideFragmentToCleaningProcessFragment(type, video)

    /**
     * Unlike the two factories above, this one takes no video, matching the single key its action
     * writes.
     */
    fun actionCleaningGuideFragmentToCleaningFinishedDialogFragment(type: NotificationCategory):
        NavDirections = ActionCleaningGuideFragmentToCleaningFinishedDialogFragment(type)

    /**
     * This action has no arguments, so the Bundle it passes is empty.
     */
    fun actionCleaningGuideFragmentToCancelCleaningDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cleaningGuideFragment_to_cancelCleaningDialogFragment)
  }
}
