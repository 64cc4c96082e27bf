/*
 * Holds the single required "video" argument of the guide screen and moves it to and from a Bundle
 * or a SavedStateHandle under the key "video". toBundle pairs with fromBundle, and
 * toSavedStateHandle with fromSavedStateHandle, so a value written by one is read back by its
 * partner. Whether the value is stored as Parcelable or Serializable depends only on the class of
 * VideoSubtitledEnum and never on the value, so every call takes the same branch.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

data class GuideFragmentArgs(
  val video: VideoSubtitledEnum
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first; if VideoSubtitledEnum is an enum class it is Serializable through
    // java.lang.Enum, so a non-Parcelable enum lands in the second branch and the throw is not
    // reached.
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
   * Writes the same key as toBundle, so fromSavedStateHandle can rebuild these args from the
   * handle returned here.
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
    fun fromBundle(bundle: Bundle): GuideFragmentArgs {
      // The class loader is set before reading so that a Parcelable value can be unparcelled with
      // this app's classes.
      bundle.setClassLoader(GuideFragmentArgs::class.java.classLoader)
      val __video : VideoSubtitledEnum?
      if (bundle.containsKey("video")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          // A stored value of some other type fails this cast with ClassCastException rather than
          // the IllegalArgumentException below.
          __video = bundle.get("video") as VideoSubtitledEnum?
        } else {
          throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__video == null) {
          throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a bundle without "video" is rejected instead of producing
        // an args object.
        throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
      }
      return GuideFragmentArgs(__video)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GuideFragmentArgs {
      val __video : VideoSubtitledEnum?
      if (savedStateHandle.contains("video")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
          // No class loader is set here, unlike fromBundle; the handle returns the stored object
          // by key.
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
      return GuideFragmentArgs(__video)
    }
  }
}
