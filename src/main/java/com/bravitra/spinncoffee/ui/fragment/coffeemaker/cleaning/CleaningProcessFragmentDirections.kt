/*
 * Builds the navigation actions that lead from the cleaning process screen to its guide, cancel,
 * finished and error dialogs. Callers reach each action only through a companion factory, which
 * returns a NavDirections holding the action's resource id and a Bundle of arguments. The guide
 * and finished actions write NotificationCategory and VideoSubtitledEnum values under the same
 * "type" and "video" keys as CleaningProcessFragmentArgs, using the same
 * Parcelable-then-Serializable choice. The error action writes a nullable string under "error",
 * and the cancel action carries no arguments.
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
 * The private constructor leaves the companion factories as the only way to get an action.
 */
class CleaningProcessFragmentDirections private constructor() {
  /**
   * Private, so only its factory builds it. As a data class, two instances with equal type and
   * video compare equal.
   */
  private data class ActionCleaningProcessFragmentToCleaningGuideDialogFragment(
    val type: NotificationCategory,
    val video: VideoSubtitledEnum
  ) : NavDirections {
    override val actionId: Int = R.id.action_cleaningProcessFragment_to_cleaningGuideDialogFragment

    /**
     * The getter builds a new Bundle on every access, so changing a returned Bundle does not
     * change the action.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // If a type stops implementing both Parcelable and Serializable, this throws, and every
          // navigation along this action fails.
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
   * Carries only the category, so no "video" entry is written for the finished dialog.
   */
  private data class ActionCleaningProcessFragmentToCleaningFinishedDialogFragment(
    val type: NotificationCategory
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_cleaningProcessFragment_to_cleaningFinishedDialogFragment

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

  private data class ActionCleaningProcessFragmentToCleaningErrorDialogFragment(
    val error: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_cleaningProcessFragment_to_cleaningErrorDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null error is still written, so the "error" key is present with a null value rather
        // than absent.
        result.putString("error", this.error)
        return result
      }
  }

  companion object {
    fun actionCleaningProcessFragmentToCleaningGuideDialogFragment(
      type: NotificationCategory,
      video: VideoSubtitledEnum
    ): NavDirections = ActionCleaningProcessFragmentToCleaningGuideDialogFragment(type, video)

    /**
     * ActionOnlyNavDirections holds only the id, so this action's argument Bundle is empty.
     */
    fun actionCleaningProcessFragmentToCancelCleaningDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cleaningProcessFragment_to_cancelCleaningDialogFragment)

    fun actionCleaningProcessFragmentToCleaningFinishedDialogFragment(type: NotificationCategory):
        NavDirections = ActionCleaningProcessFragmentToCleaningFinishedDialogFragment(type)

    fun actionCleaningProcessFragmentToCleaningErrorDialogFragment(error: String?): NavDirections =
        ActionCleaningProcessFragmentToCleaningErrorDialogFragment(error)
  }
}
