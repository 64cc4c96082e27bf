/*
 * A no-argument action that gives the roasters results to the fragment's roasters adapter and
 * registers the fragment as the adapter's item-click listener.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import com.bravitra.model.marketplace.business.InlineResponseRoasters

internal class SetRoastersDataAction(
    private val fragment: ProductFragment,
    private val roasters: InlineResponseRoasters,
) : () -> Unit {
    override fun invoke() {
        fragment.roastersAdapter.setDataSource(roasters.results)
        fragment.roastersAdapter.setOnItemClickListener(fragment)
    }
}
