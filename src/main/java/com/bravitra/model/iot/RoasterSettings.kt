/*
 * Wraps a nullable product ID under the JSON key product_id.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoasterSettings(@Expose @SerializedName("product_id") val productId: String?)
