/*
 * Holds the optional email argument for the login screen and converts it to and from a Bundle or
 * SavedStateHandle under the key "email". A missing key is not an error here: both readers fall
 * back to null, the same value the constructor defaults to.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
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
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
      } else {
        // A missing key and a stored null both end up as null.
        __email = null
      }
      return LoginFragmentArgs(__email)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
      val __email : String?
      if (savedStateHandle.contains("email")) {
        __email = savedStateHandle["email"]
      } else {
        __email = null
      }
      return LoginFragmentArgs(__email)
    }
  }
}
