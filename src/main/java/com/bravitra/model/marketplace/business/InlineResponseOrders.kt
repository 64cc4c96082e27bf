/*
 * Gson model for an order list response: a nullable "count" and the "results" list of orders.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Order

data class InlineResponseOrders(
    @Expose @SerializedName("count")
    val count: Int?,

    @Expose @SerializedName("results")
    val results: List<Order>
)
