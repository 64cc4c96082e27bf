/*
 * Streams device state from the view model into a device collector for the product fragment.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectDeviceState(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    productFragment: ProductFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // A new collector is built each time the block restarts.
        productFragment.viewModel.deviceFlow.collect(DeviceStateCollector(productFragment))
    }
}
