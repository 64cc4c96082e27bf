/*
 * Gson model wrapping a single nullable Address, written and read under the JSON key address.
 */
package com.bravitra.model.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.user.data.Address

data class EditShippingBody (
	@Expose
	@SerializedName("address")
	val address :  Address?,

)
