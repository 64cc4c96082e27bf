/*
 * Clears the fragment's coffee maker product by passing null to updateCoffeeMakerProduct.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

fun CoffeeMakerInitialFragment.resetCoffeeMakerProduct() = updateCoffeeMakerProduct(null)
