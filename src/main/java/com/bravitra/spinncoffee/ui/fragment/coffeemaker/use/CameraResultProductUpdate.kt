/*
 * Wraps a marketplace Product in ProductData and passes it to the fragment as its current coffee
 * maker product.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.ProductData

internal fun openProduct(
    fragment: CoffeeMakerInitialFragment,
    product: Product
) {
    fragment.updateCoffeeMakerProduct(
        ProductData(product)
    )
}
