/*
 * Lets nested drink screens ask their container to show a message or close.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

interface UsageParent {

    fun showSnackbar(text: String)
    fun dismiss()
}
