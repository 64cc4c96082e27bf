/*
 * Shows products of type coffee_companion via SpinnProductsFragment, with a toolbar offering
 * search, cart, a companions title and back.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.util.popBackStackSafe

class CoffeeCompanionsFragment : SpinnProductsFragment() {

    override fun getProductsType(): String = "coffee_companion"

    override fun setupToolbar() {
        // Skipped entirely while listener is null; the reset runs before the setters, so each
        // setting below is applied after it.
        listener?.apply {
            resetToolbar()
            setSearchTab(0)
            setSearchIconVisible(true)
            setCartIconVisible(true)
            setToolbarTitle(R.string.companions)
            setBackButtonVisible(true)
            // Back pops this fragment through popBackStackSafe.
            setBackButtonAction { popBackStackSafe(this@CoffeeCompanionsFragment) }
        }
    }
}
