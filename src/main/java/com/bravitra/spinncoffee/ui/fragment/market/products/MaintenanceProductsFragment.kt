/*
 * Shows the "maintenance" product type by reusing SpinnProductsFragment, and changes only the type
 * string and the toolbar setup.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable
import com.bravitra.spinncoffee.util.popBackStackSafe

@Suppress("unused")
class MaintenanceProductsFragment : SpinnProductsFragment() {

    override fun getProductsType(): String = "maintenance"

    override fun setupToolbar() {
        // Runs only when listener is set. The toolbar is reset first, so no earlier settings carry
        // over, and back pops this fragment.
        listener?.run {
            resetToolbar()
            setSearchTab(0)
            setSearchIconVisible(true)
            setCartIconVisible(true)
            setToolbarTitle(R.string.accessories)
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe(this@MaintenanceProductsFragment) }
        }
    }
}
