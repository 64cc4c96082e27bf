/*
 * Provides the recommended step's single argument-free action onward to interval setup, wrapped as
 * NavDirections around an action id.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class RecommendedFragmentDirections private constructor() {
  companion object {
    fun toIntervalSetup(): NavDirections = ActionOnlyNavDirections(R.id.toIntervalSetup)
  }
}
