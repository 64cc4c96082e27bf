/*
 * On each emission, shows or hides the calibrated section and its divider from the product's
 * calibrated flag, and the customised group from the paired boolean.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.uicore.showIf
import kotlinx.coroutines.flow.FlowCollector

class CalibratedCollector(private val fragment: ProductFragment) : FlowCollector<Pair<Product?, Boolean>> {
    override suspend fun emit(value: Pair<Product?, Boolean>) {
        fragment.binding.clCalibratedSection.showIf(value.first?.calibrated)
        fragment.binding.vCalibratedSectionDivider.showIf(value.first?.calibrated)
        fragment.binding.gCustomised.showIf(value.second)
        // The info icon listener is reattached on every emission; each tap opens the calibrated
        // recipe explanation dialog.
        fragment.binding.ivInfoIcon.setOnClickListener(InfoIconClickListener(fragment))
    }
}
