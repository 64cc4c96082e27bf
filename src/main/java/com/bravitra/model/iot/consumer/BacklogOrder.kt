/*
 * Groups one order's items under its number and creation date. Gson parses the date with its
 * configured date format.
 */
package com.bravitra.model.iot.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class BacklogOrder(
    @Expose
    @SerializedName("order_number")
    val orderNumber: String?,

    @Expose
    @SerializedName("order_date_created")
    val orderDateCreated: Date?,

    @Expose
    @SerializedName("items")
    val items: List<BacklogItem>?
)
