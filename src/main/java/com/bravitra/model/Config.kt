/*
 * URL templates, each with one %s placeholder to fill with String.format.
 */
package com.bravitra.model

object Config {
    const val IMAGE_RECIPES_URL = "https://assets.brewco.example/images/recipes/%s.png"
    const val DEVICE_SHARE_URL  = "https://www.brewco.example/devices/share/%s"
}
