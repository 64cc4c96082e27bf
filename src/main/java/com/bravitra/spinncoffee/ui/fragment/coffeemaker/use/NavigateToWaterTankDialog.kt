/*
 * Opens the XlWaterTankDialogFragment from the coffee maker initial screen with no arguments;
 * usable as any no-argument callback.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.spinncoffee.util.navigateSafe

class NavigateToWaterTankDialog(
    private val fragment: CoffeeMakerInitialFragment
) : () -> Unit {
    override fun invoke() {
        val args = CoffeeMakerInitialFragmentDirections
            .actionCoffeeMakerInitialFragmentToXlWaterTankDialogFragment()
        fragment.navigateSafe(args)
    }
}
