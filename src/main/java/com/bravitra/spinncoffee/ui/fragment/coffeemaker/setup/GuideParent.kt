/*
 * Callbacks a guide host implements so inner screens can ask it to close or skip.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

interface GuideParent {

  fun closeClick()

  fun skipClick()
}
