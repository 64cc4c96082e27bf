/*
 * Gson-annotated subscription payload in which every field has a default, so callers fill in only
 * the fields they need. Billing never starts null and defaults to Billing(null); the other fields
 * default to null and, under Gson's default settings, are left out of the JSON.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.base.ProductVariantItem

data class SubscriptionBody(
	@Expose
	@SerializedName("id")
	val id: String? = null,

	@Expose
	@SerializedName("items")
	val items: List<ProductVariantItem>? = null,

	@Expose
	@SerializedName("address_id")
	val addressId: String? = null,

	@Expose
	@SerializedName("card_id")
	val cardId: String? = null,

	@Expose
	@SerializedName("frequency")
	val frequency: Int? = null,

	@Expose
	@SerializedName("period")
	val period: SubscriptionIntervalEnum? = null,

	@Expose
	@SerializedName("billing")
	val billing: Billing = Billing(null),

	@Expose
	@SerializedName("coupon_code")
	val couponCode: String? = null
)
