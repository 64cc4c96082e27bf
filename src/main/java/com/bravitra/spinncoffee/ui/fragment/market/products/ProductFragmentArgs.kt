/*
 * Carries the product screen's three optional arguments and converts them to and from a Bundle or
 * a SavedStateHandle. It uses the keys "product", "variant" and "slug" in both directions. Any key
 * missing from the source container becomes null, matching the constructor defaults. Product and
 * Variant are stored through the Parcelable or Serializable path, chosen at runtime by which
 * interface the class implements.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant
import java.io.Serializable

public data class ProductFragmentArgs(
  public val product: Product? = null,
  public val variant: Variant? = null,
  public val slug: String? = null,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type implementing both is written as
    // Parcelable; a type implementing neither is not written at all and reads back as null.
    if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
      result.putParcelable("product", this.product as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
      result.putSerializable("product", this.product as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Variant::class.java)) {
      result.putParcelable("variant", this.variant as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Variant::class.java)) {
      result.putSerializable("variant", this.variant as Serializable?)
    }
    // slug is always written, even when null, so the key is present on read and yields null.
    result.putString("slug", this.slug)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The same type-based choice as in toBundle decides how product and variant are stored in the
    // handle.
    if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
      result.set("product", this.product as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
      result.set("product", this.product as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Variant::class.java)) {
      result.set("variant", this.variant as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Variant::class.java)) {
      result.set("variant", this.variant as Serializable?)
    }
    result.set("slug", this.slug)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProductFragmentArgs {
      // Setting the class loader lets the bundle unparcel the app's Product and Variant classes
      // rather than relying on the framework loader.
      bundle.setClassLoader(ProductFragmentArgs::class.java.classLoader)
      val __product : Product?
      if (bundle.containsKey("product")) {
        if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
            Serializable::class.java.isAssignableFrom(Product::class.java)) {
          // The cast throws ClassCastException if the key holds a non-null value of another type.
          __product = bundle.get("product") as Product?
        } else {
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __product = null
      }
      val __variant : Variant?
      if (bundle.containsKey("variant")) {
        if (Parcelable::class.java.isAssignableFrom(Variant::class.java) ||
            Serializable::class.java.isAssignableFrom(Variant::class.java)) {
          __variant = bundle.get("variant") as Variant?
        } else {
          throw UnsupportedOperationException(Variant::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __variant = null
      }
      val __slug : String?
      if (bundle.containsKey("slug")) {
        // getString returns null when the stored value is null or is not a String.
        __slug = bundle.getString("slug")
      } else {
        __slug = null
      }
      return ProductFragmentArgs(__product, __variant, __slug)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductFragmentArgs {
      val __product : Product?
      if (savedStateHandle.contains("product")) {
        if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
            Serializable::class.java.isAssignableFrom(Product::class.java)) {
          __product = savedStateHandle.get<Product?>("product")
        } else {
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __product = null
      }
      val __variant : Variant?
      if (savedStateHandle.contains("variant")) {
        if (Parcelable::class.java.isAssignableFrom(Variant::class.java) ||
            Serializable::class.java.isAssignableFrom(Variant::class.java)) {
          __variant = savedStateHandle.get<Variant?>("variant")
        } else {
          throw UnsupportedOperationException(Variant::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __variant = null
      }
      val __slug : String?
      if (savedStateHandle.contains("slug")) {
        __slug = savedStateHandle["slug"]
      } else {
        __slug = null
      }
      return ProductFragmentArgs(__product, __variant, __slug)
    }
  }
}
