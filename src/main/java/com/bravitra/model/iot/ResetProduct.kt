/*
 * Both identifiers are mutable and default to null, so either may be left unset.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetProduct(
	@Expose @SerializedName("thing_name") var thingName: String? = null,
	@Expose @SerializedName("product_id") var productId: String? = null
)
