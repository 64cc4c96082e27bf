/*
 * Holds a Gson-mapped list of subscriptions and finds one by id.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Subscriptions(

    @Expose
    @SerializedName("results")
    val results: List<Subscription>
) {
    fun getSubscriptionById(id: String): Subscription? {
        // The first match wins; null if nothing matches or the list is empty.
        return results.firstOrNull { it.id == id }
    }
}
