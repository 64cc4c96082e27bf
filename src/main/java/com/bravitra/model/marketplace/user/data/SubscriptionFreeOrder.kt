/*
 * Pairs a required first-bag-free flag with a nullable coupon code under their snake_case JSON
 * keys.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscriptionFreeOrder(
	@Expose
	@SerializedName("is_first_bag_free")
	val isFirstBagFree: Boolean,

	@Expose
	@SerializedName("coupon_code")
	val couponCode: String?
)
