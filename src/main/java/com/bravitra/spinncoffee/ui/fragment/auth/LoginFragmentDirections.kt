/*
 * Builds the two navigation actions open to the login screen, to registration and to
 * forgot-password, each pairing an action id with a Bundle holding the email. Callers get only a
 * NavDirections from the companion factories, because the concrete types are private and the outer
 * class cannot be instantiated.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

public class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToRegistrationFragment(
    val email: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_registrationFragment

    /**
     * Recomputed on every read, so each access returns a new Bundle, and the "email" key is
     * written even when the value is null.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  private data class ActionLoginFragmentToForgotPasswordFragment(
    val email: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_forgotPasswordFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  public companion object {
    public fun actionLoginFragmentToRegistrationFragment(email: String? = null): NavDirections =
        ActionLoginFragmentToRegistrationFragment(email)

    /**
     * Has no default, so callers must pass an email or an explicit null.
     */
    public fun actionLoginFragmentToForgotPasswordFragment(email: String?): NavDirections =
        ActionLoginFragmentToForgotPasswordFragment(email)
  }
}
