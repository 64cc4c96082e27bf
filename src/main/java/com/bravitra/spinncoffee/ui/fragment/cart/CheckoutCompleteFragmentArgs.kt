/*
 * Carries the cart list that the checkout-complete screen receives, and moves it into or out of a
 * Bundle or SavedStateHandle under the single key "cartList". fromBundle and fromSavedStateHandle
 * read back what toBundle and toSavedStateHandle write. Both throw IllegalArgumentException when
 * the key is absent or holds null, so a built instance always has a non-null array.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.base.ProductVariantItem
import kotlin.jvm.JvmStatic

data class CheckoutCompleteFragmentArgs(
  val cartList: Array<ProductVariantItem>
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("cartList", this.cartList)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("cartList", this.cartList)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CheckoutCompleteFragmentArgs {
      // The class loader is set before reading so the Parcelable elements can be unmarshalled into
      // ProductVariantItem instances.
      bundle.setClassLoader(CheckoutCompleteFragmentArgs::class.java.getClassLoader())
      val __cartList : Array<ProductVariantItem>?
      if (bundle.containsKey("cartList")) {
        val __array = bundle.getParcelableArray("cartList")
        if (__array != null) {
          // The array comes back typed as Parcelable, so each element is cast one by one into a
          // new typed array; an element of another type throws ClassCastException.
          __cartList = __array.map { it as ProductVariantItem }.toTypedArray()
        } else {
          __cartList = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartList\" is missing and does not have an android:defaultValue")
      }
      if (__cartList == null) {
        throw IllegalArgumentException("Argument \"cartList\" is marked as non-null but was passed a null value.")
      }
      return CheckoutCompleteFragmentArgs(__cartList)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CheckoutCompleteFragmentArgs {
      val __cartList : Array<ProductVariantItem>?
      if (savedStateHandle.contains("cartList")) {
        // Same per-element cast as fromBundle, but the stored value is read directly from the
        // handle without a class loader step.
        val __array = savedStateHandle["cartList"] as Array<Parcelable?>?
        if (__array != null) {
          __cartList = __array.map { it as ProductVariantItem }.toTypedArray()
        } else {
          __cartList = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartList\" is missing and does not have an android:defaultValue")
      }
      if (__cartList == null) {
        throw IllegalArgumentException("Argument \"cartList\" is marked as non-null but was passed a null value")
      }
      return CheckoutCompleteFragmentArgs(__cartList)
    }
  }
}
