/*
 * A string callback that does nothing, for places that need some handler.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

val ignoreString: (String) -> Unit = {}
