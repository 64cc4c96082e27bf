/*
 * Builds the short subtitle shown for a product in the cart, either a category label or a
 * comma-separated roast plus tasting notes.
 */
package com.bravitra.spinncoffee.util

import android.content.Context
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.spinncoffee.R

fun getProductDescription(context: Context, product: Product): String =
    if (product.type in listOf("maintenance", "coffee_accessory", "coffee_maker")) {
        when {
            // Low stock wins over type, so a low-stock coffee maker reads as pre-order.
            product.isLowStock -> context.getString(R.string.pre_order)
            product.type == "coffee_maker" -> context.getString(R.string.coffee_maker)
            else -> context.getString(R.string.accessory)
        }
    } else {
        val roast = product.takeIf { it.type == "standard" }
            ?.let { it.roast?.getTypeLabel()?.takeIf { typeLabel -> typeLabel.isNotBlank() } }
            ?.let { listOf(it) }
            ?: emptyList()
        // Null labels are dropped before taking two, so roast "Medium" with notes Cherry, null,
        // Cocoa, Nutty yields "Medium, Cherry, Cocoa".
        val tastingNotes = product.tastingNotes?.mapNotNull { it.label }?.take(2).orEmpty()

        (roast + tastingNotes).joinToString()
    }
