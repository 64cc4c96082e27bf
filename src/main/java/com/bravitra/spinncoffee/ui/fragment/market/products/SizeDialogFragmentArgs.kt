/*
 * Holds the one required ProductOptions argument of the size dialog and moves it to and from a
 * Bundle or a SavedStateHandle under the key "options". The writers pick Parcelable when the
 * ProductOptions class implements it, and Serializable otherwise. The readers accept either form
 * and cast it back. A missing key or a stored null throws IllegalArgumentException. A
 * ProductOptions that implements neither interface makes every method throw
 * UnsupportedOperationException.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.ProductOptions
import java.io.Serializable

data class SizeDialogFragmentArgs(
  val options: ProductOptions
) : NavArgs {
  /**
   * Writes the value under the same key and in the same form that
   * ActionProductFragmentToSizeDialogFragment uses, so fromBundle can read either Bundle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ProductOptions::class.java)) {
      result.putParcelable("options", this.options as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductOptions::class.java)) {
      result.putSerializable("options", this.options as Serializable)
    } else {
      throw UnsupportedOperationException(ProductOptions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Follows the same Parcelable-then-Serializable order as toBundle, but stores the value in a new
   * SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ProductOptions::class.java)) {
      result.set("options", this.options as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductOptions::class.java)) {
      result.set("options", this.options as Serializable)
    } else {
      throw UnsupportedOperationException(ProductOptions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SizeDialogFragmentArgs {
      // The class loader is set before reading so the Bundle can unparcel the app's ProductOptions
      // class.
      bundle.setClassLoader(SizeDialogFragmentArgs::class.java.classLoader)
      val __options : ProductOptions?
      if (bundle.containsKey("options")) {
        // The class check happens only after the key has been found, so a missing key always
        // reports IllegalArgumentException, even for an unsupported type.
        if (Parcelable::class.java.isAssignableFrom(ProductOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductOptions::class.java)) {
          // The cast is unchecked against the stored value, so a value of another type under
          // "options" fails here with ClassCastException.
          __options = bundle.get("options") as ProductOptions?
          if (__options == null) {
            throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ProductOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      return SizeDialogFragmentArgs(__options)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SizeDialogFragmentArgs {
      val __options : ProductOptions?
      if (savedStateHandle.contains("options")) {
        if (Parcelable::class.java.isAssignableFrom(ProductOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductOptions::class.java)) {
          // get takes the stored value and casts it to ProductOptions, so an object of the wrong
          // type stored under "options" raises a ClassCastException here.
          __options = savedStateHandle.get<ProductOptions?>("options")
          if (__options == null) {
            throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ProductOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
      }
      // After the null check, __options is smart-cast to non-null for the constructor.
      return SizeDialogFragmentArgs(__options)
    }
  }
}
