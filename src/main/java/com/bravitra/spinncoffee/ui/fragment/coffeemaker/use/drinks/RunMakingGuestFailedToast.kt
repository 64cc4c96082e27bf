/*
 * Shows a short toast on the fragment's attached context with the guest-failure loading-recipes
 * string whenever it is invoked.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.widget.Toast
import com.bravitra.spinncoffee.R

class RunMakingGuestFailedToast(private val fragment: DefaultRecipeFragment) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            fragment.attachedContext,
            fragment.getString(R.string.loading_recipes_guest_failed_title), Toast.LENGTH_SHORT
        ).show()
    }
}
