/*
 * Forwards each cart flow emission to a cart collector tied to the product fragment.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectCartState(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    productFragment: ProductFragment
) {
    // Uses the view's lifecycle rather than the fragment's, so this call suspends until the view
    // is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        productFragment.viewModel.cartFlow.collect(CartStateCollector(productFragment))
    }
}
