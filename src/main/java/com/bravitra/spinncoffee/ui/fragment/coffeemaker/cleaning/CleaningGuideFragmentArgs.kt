/*
 * Carries the cleaning guide screen's two arguments between a Bundle or SavedStateHandle and a
 * typed object. toBundle and toSavedStateHandle write both values under fixed keys. fromBundle and
 * fromSavedStateHandle read them back and throw if either one is absent or null. A value is
 * written as Parcelable if its declared class implements Parcelable, and as Serializable
 * otherwise, so a round trip such as fromBundle(args.toBundle()) gives an equal object. "type" is
 * always handled before "video", so when both are missing the error names "type".
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

/**
 * Arguments for the cleaning guide screen. Both are required and non-null. The keys "type" and
 * "video" must match the ones the sender writes, as the parent dialog and the guide and process
 * actions do.
 */
data class CleaningGuideFragmentArgs(
    val type: NotificationCategory,
    val video: VideoSubtitledEnum
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The branch is chosen from the declared class, not from the value, so every instance takes
    // the same one. An enum that is not Parcelable goes to the Serializable branch, because Java
    // enums implement Serializable.
    if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      // Reached only if the class implements neither interface; the partly filled local bundle is
      // dropped with the exception.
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

  /**
   * Mirrors toBundle, with the same keys and the same choice of branch, for code that reads
   * arguments from a SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(NotificationCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
      result.set("video", this.video as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
      result.set("video", this.video as Serializable)
    } else {
      throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CleaningGuideFragmentArgs {
      // Setting the class loader to this class's loader lets the bundle rebuild Parcelable or
      // Serializable values of app classes; without it, reading them can fail because the class
      // cannot be found.
      bundle.classLoader = CleaningGuideFragmentArgs::class.java.classLoader
      val __type : NotificationCategory?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          // The cast throws ClassCastException if another type was stored under "type", and yields
          // null if the key maps to null.
          __type = bundle.get("type") as NotificationCategory?
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected with its own message, separately from
        // a missing key, because type is non-null.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      // Read after type, so a bundle with a valid type but no video fails here with the video
      // message.
      val __video : VideoSubtitledEnum?
      if (bundle.containsKey("video")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          __video = bundle.get("video") as VideoSubtitledEnum?
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__video == null) {
          throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null here, because every branch that leaves one of them null ends in a
      // throw; smart casts let them pass as non-null parameters.
      return CleaningGuideFragmentArgs(__type, __video)
    }

    /**
     * Unlike fromBundle, this sets no class loader, because a SavedStateHandle returns the stored
     * objects themselves. The checks match fromBundle, but the null messages have no final period.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CleaningGuideFragmentArgs {
      val __type : NotificationCategory?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          __type = savedStateHandle.get<NotificationCategory?>("type")
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __video : VideoSubtitledEnum?
      if (savedStateHandle.contains("video")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          __video = savedStateHandle.get<VideoSubtitledEnum?>("video")
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__video == null) {
          throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
      }
      return CleaningGuideFragmentArgs(__type, __video)
    }
  }
}
