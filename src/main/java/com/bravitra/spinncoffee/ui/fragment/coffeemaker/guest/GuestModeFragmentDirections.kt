/*
 * Supplies the argument-free navigation action that leads from the guest mode screen to the guest
 * activity screen.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.guest

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class GuestModeFragmentDirections private constructor() {
  companion object {
    fun actionGuestModeFragmentToGuestModeActivityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_guestModeFragment_to_guestModeActivityFragment)
  }
}
