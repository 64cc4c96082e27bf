/*
 * Lets a caller ask its owner to switch to a tab by index.
 */
package com.bravitra.spinncoffee.ui.activities.base

interface NavigationViewOwner {
    fun selectTab(tabIndex: Int)
}
