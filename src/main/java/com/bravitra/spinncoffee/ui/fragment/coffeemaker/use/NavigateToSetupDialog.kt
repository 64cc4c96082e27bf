/*
 * Opens the setup dialog from the coffee maker initial screen, passing true and the fragment's
 * thingName argument; usable as any no-argument callback.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.spinncoffee.util.navigateSafe

class NavigateToSetupDialog(
    private val fragment: CoffeeMakerInitialFragment
) : () -> Unit {
    override fun invoke() {
        val args = CoffeeMakerInitialFragmentDirections
            .actionCoffeeMakerInitialFragmentToSetupDialogFragment(
                true,
                fragment.args.thingName
            )
        fragment.navigateSafe(args)
    }
}
