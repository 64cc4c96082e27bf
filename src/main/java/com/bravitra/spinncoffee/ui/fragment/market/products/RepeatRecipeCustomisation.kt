/*
 * Collects the view model's recipe customisation flow into a CalibratedCollector, using one
 * fragment's view lifecycle and productFragment's view model.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun repeatRecipeCustomisation(
    fragment: Fragment,
    state: Lifecycle.State,
    productFragment: ProductFragment,
) {
    // repeatOnLifecycle cancels collection when the lifecycle drops below the given state and
    // restarts it on return.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        productFragment.viewModel.recipeCustomisationFlow.collect(
            CalibratedCollector(
                productFragment
            )
        )
    }
}
