/*
 * Collects the view model's bean list flow into a collector built for the product fragment.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectBeanlistState(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    productFragment: ProductFragment
) {
    // Collection starts each time the view lifecycle reaches minActiveState and is cancelled when
    // it drops below that state.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        productFragment.viewModel.beanlistFlow.collect(BeanlistStateCollector(productFragment))
    }
}
