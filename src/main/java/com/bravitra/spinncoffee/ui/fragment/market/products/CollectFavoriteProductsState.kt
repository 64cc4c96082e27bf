/*
 * Collects the favorite products flow into a favorites collector for the product fragment.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectFavoriteProductsState(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    productFragment: ProductFragment
) {
    // The lifecycle comes from fragment, while the view model comes from productFragment, and the
    // two arguments need not be the same object.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        productFragment.viewModel.favoriteProductsFlow.collect(FavoritesStateCollector(productFragment))
    }
}
