/*
 * Carries one required cancellation reason, serialized under the cancel_reason key.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscriptionCancel(
	@Expose
	@SerializedName("cancel_reason")
	val cancelReason: String
)
