/*
 * Navigation argument holder for the cleaning finished dialog, carrying one required
 * `NotificationCategory` under the key "type". `toBundle` and `toSavedStateHandle` write that key,
 * and `fromBundle` and `fromSavedStateHandle` read it back, so the key must match in all four.
 * Each method checks at runtime whether `NotificationCategory` is `Parcelable` or `Serializable`
 * and throws `UnsupportedOperationException` if it is neither. Reading throws
 * `IllegalArgumentException` when the key is absent or holds null.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.notifications.NotificationCategory
import java.io.Serializable

data class CleaningFinishedDialogFragmentArgs(
  val type: NotificationCategory
) : NavArgs {
  /**
   * The warning is suppressed because each cast is guarded by the `isAssignableFrom` check before
   * it.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // `Parcelable` is tested first, so a type implementing both interfaces is stored as
    // `Parcelable`.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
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
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CleaningFinishedDialogFragmentArgs {
      // Sets this class's loader on the bundle so the stored value can be restored as a
      // `NotificationCategory`.
      bundle.setClassLoader(CleaningFinishedDialogFragmentArgs::class.java.classLoader)
      val __type : NotificationCategory?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          // Both storage forms are read through the same `get` and cast, whichever interface was
          // used when writing.
          __type = bundle.get("type") as NotificationCategory?
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected, since `type` is non-null.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return CleaningFinishedDialogFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CleaningFinishedDialogFragmentArgs {
      val __type : NotificationCategory?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
          // Same check order as `fromBundle`, but the value is read from the handle by key with a
          // typed `get`.
          __type = savedStateHandle.get<NotificationCategory?>("type")
        } else {
          throw UnsupportedOperationException(NotificationCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          // Matches the `fromBundle` rule that a stored null is rejected.
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return CleaningFinishedDialogFragmentArgs(__type)
    }
  }
}
