/*
 * Splits orders into active and archived lists. CoffeeBacklog reads only the active list.
 */
package com.bravitra.model.iot.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BacklogOrders(
    @Expose
    @SerializedName("active")
    val active: List<BacklogOrder>?,

    @Expose
    @SerializedName("archived")
    val archived: List<BacklogOrder>?
)
