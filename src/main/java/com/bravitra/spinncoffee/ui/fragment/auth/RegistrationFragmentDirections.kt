/*
 * Exposes the single action from the registration screen back to login, with a Bundle carrying the
 * email under the "email" key that login's argument readers look up.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

public class RegistrationFragmentDirections private constructor() {
  private data class ActionRegistrationFragmentToLoginFragment(
    val email: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_registrationFragment_to_loginFragment

    /**
     * Built again on each read, and a null email still writes the key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  public companion object {
    public fun actionRegistrationFragmentToLoginFragment(email: String? = null): NavDirections =
        ActionRegistrationFragmentToLoginFragment(email)
  }
}
