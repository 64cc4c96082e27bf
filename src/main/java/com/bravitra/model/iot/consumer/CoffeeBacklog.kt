/*
 * Wraps a backlog's order lists and picks available items from active orders.
 */
package com.bravitra.model.iot.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoffeeBacklog(
    @Expose
    @SerializedName("orders")
    val orders: BacklogOrders?
) {
    /**
     * Returns the first [count] available items of active orders, at most one per product.
     */
    fun getFirstAvailableItems(count: Int): List<BacklogItem> {
        // The sequence is lazy, so scanning stops once count items are found. A negative count
        // throws.
        val result = orders?.active?.let {
            it.asSequence()
                .mapNotNull { order ->
                    order.items
                }
                .flatten()
                .filter {
                    it.status == BacklogItemStatus.AVAILABLE
                }
                .distinctBy {
                    // Keeps the first item per product, so p1, p1, p2 yields the first p1 and p2.
                    it.productId
                }
                .take(count)
                .toList()
        }
        // A null order list or null active list gives an empty result.
        return result ?: emptyList()
    }
}
