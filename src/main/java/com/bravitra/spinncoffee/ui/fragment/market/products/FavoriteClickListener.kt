/*
 * Click handler for the favorites button that delegates to the view model's processFavoriteItem.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.view.View

internal class FavoriteClickListener(private val fragment: ProductFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.processFavoriteItem()
    }

}
