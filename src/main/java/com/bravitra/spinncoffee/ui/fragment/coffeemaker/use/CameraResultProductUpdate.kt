package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.ProductData

private class CameraResultProductUpdate(
    private val fragment: CoffeeMakerInitialFragment,
    private val product: Product
) {
    /**
     * Wraps the product in ProductData before passing it to the fragment.
     */
    fun update() {
        fragment.updateCoffeeMakerProduct(
            ProductData(product)
        )
    }
}
