/*
 * Implemented by a base fragment subclass to receive back presses through backHandler.
 */
package com.bravitra.spinncoffee.ui.fragment.base

interface CustomBackHandler {
    val backHandler: () -> Unit
}
