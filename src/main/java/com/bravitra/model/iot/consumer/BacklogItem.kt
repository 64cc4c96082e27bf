/*
 * Describes one backlog entry: its id, status, product and variant ids, and embedded product data.
 * All fields are nullable. Gson fills it from JSON, and Parcelize lets Android pass it in a Bundle
 * or Intent.
 */
package com.bravitra.model.iot.consumer

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.ProductData
import kotlinx.parcelize.Parcelize

@Parcelize
data class BacklogItem(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("status") val status: BacklogItemStatus?,
    @Expose @SerializedName("product_id") val productId: String?,
    @Expose @SerializedName("variant_id") val variantId: String?,
    @Expose @SerializedName("product_data") val productData: ProductData?
) : Parcelable
