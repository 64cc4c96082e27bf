/*
 * Carries the required "video" argument of the guide dialog and moves it to and from a Bundle or a
 * SavedStateHandle under the key "video". GuideParentDialogFragment reads it through navArgs,
 * which builds it with fromBundle from the fragment's arguments. Each writer has a matching
 * reader, and the storage branch is fixed by the class of VideoSubtitledEnum, not by the value
 * passed.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

data class GuideParentDialogFragmentArgs(
  val video: VideoSubtitledEnum
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable wins when both apply; an enum class that is not Parcelable is still Serializable,
    // so it takes the second branch.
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
   * Uses the same key as toBundle, so fromSavedStateHandle reads back exactly what is stored here.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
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
    fun fromBundle(bundle: Bundle): GuideParentDialogFragmentArgs {
      // Set before any read so a Parcelable value unparcels with this app's class loader.
      bundle.setClassLoader(GuideParentDialogFragmentArgs::class.java.classLoader)
      val __video : VideoSubtitledEnum?
      if (bundle.containsKey("video")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          // A value of a different type under "video" fails this cast with ClassCastException, not
          // with the argument errors below.
          __video = bundle.get("video") as VideoSubtitledEnum?
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An explicit null under the key is refused, because the field is non-null.
        if (__video == null) {
          throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default exists, so an absent key always ends in this exception.
        throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
      }
      return GuideParentDialogFragmentArgs(__video)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GuideParentDialogFragmentArgs {
      val __video : VideoSubtitledEnum?
      if (savedStateHandle.contains("video")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          // The handle hands back the stored object directly, so no class loader step is needed
          // here.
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
      return GuideParentDialogFragmentArgs(__video)
    }
  }
}
