/*
 * Holds the optional email argument for the registration screen and converts it to and from a
 * Bundle or SavedStateHandle under the key "email".
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegistrationFragmentArgs(
  val email: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegistrationFragmentArgs {
      // Points the Bundle at this app's class loader before any value is read from it.
      bundle.classLoader = RegistrationFragmentArgs::class.java.classLoader
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
      } else {
        // A missing key is allowed and yields null, matching the constructor default, so
        // navigating here without an email still works.
        __email = null
      }
      return RegistrationFragmentArgs(__email)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegistrationFragmentArgs {
      val __email : String?
      if (savedStateHandle.contains("email")) {
        __email = savedStateHandle["email"]
      } else {
        __email = null
      }
      return RegistrationFragmentArgs(__email)
    }
  }
}
