/*
 * Holds an optional array of BeanlistItem for the edit-order screen and moves it to and from a
 * Bundle or a SavedStateHandle under "selectedItems". The key must be present, but its value may
 * be null, so a missing key throws while a stored null gives null items. Reading copies each
 * element into a typed array by casting.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.user.data.BeanlistItem

data class EditOrderFragmentArgs(
  val selectedItems: Array<BeanlistItem>?
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // A null array is still stored under the key, so fromBundle returns null items instead of
    // throwing.
    __result.putParcelableArray("selectedItems", this.selectedItems)
    return __result
  }

  @Suppress("CanBeVal", "LocalVariableName")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["selectedItems"] = this.selectedItems
    return __result
  }

  override fun hashCode(): Int {
    // The hash is based on content, so equal element arrays give equal hashes, and a null array
    // hashes to 0.
    return java.util.Arrays.hashCode(selectedItems)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditOrderFragmentArgs {
      bundle.setClassLoader(EditOrderFragmentArgs::class.java.classLoader)
      val __selectedItems : Array<BeanlistItem>?
      if (bundle.containsKey("selectedItems")) {
        // getParcelableArray gives an untyped Parcelable array. Copying it with a cast per element
        // builds the BeanlistItem array, so 3 elements give 3, and any element of another type
        // throws ClassCastException.
        val __array = bundle.getParcelableArray("selectedItems")
        if (__array != null) {
          __selectedItems = Array<BeanlistItem>(__array.size) {__array[it] as BeanlistItem}
        } else {
          __selectedItems = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedItems\" is missing and does not have an android:defaultValue")
      }
      return EditOrderFragmentArgs(__selectedItems)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditOrderFragmentArgs {
      val __selectedItems : Array<BeanlistItem>?
      if (savedStateHandle.contains("selectedItems")) {
        // The handle returns the array stored by toSavedStateHandle, and it is copied with the
        // same per-element cast as fromBundle.
        val __array = savedStateHandle.get<Array<Parcelable>?>("selectedItems")
        if (__array != null) {
          __selectedItems = Array<BeanlistItem>(__array.size) {__array[it] as BeanlistItem}
        } else {
          __selectedItems = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedItems\" is missing and does not have an android:defaultValue")
      }
      return EditOrderFragmentArgs(__selectedItems)
    }
  }
}
