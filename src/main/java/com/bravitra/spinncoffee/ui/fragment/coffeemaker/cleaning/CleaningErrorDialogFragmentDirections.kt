/*
 * Navigation entry points from the cleaning-error dialog: one argument-free action leading to the
 * cancel-cleaning sheet. The private constructor leaves only the companion function usable.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class CleaningErrorDialogFragmentDirections private constructor() {
  companion object {
    fun actionCleaningErrorDialogFragmentToCancelCleaningDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cleaningErrorDialogFragment_to_cancelCleaningDialogFragment)
  }
}
