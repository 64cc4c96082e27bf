/*
 * Exposes, under this dialog's own name, the global navigation action that opens it, delegating to
 * MainNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.MainNavigationDirections

/**
 * The constructor is private, so only the companion function can be used.
 */
class ThanksForImageDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalThanksForImageDialogFragment(): NavDirections =
            MainNavigationDirections.actionGlobalThanksForImageDialogFragment()
    }
}
