/*
 * Gson model holding one nullable item id, written and read under the JSON key item_id.
 */
package com.bravitra.model.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelShipmentBody (
	@Expose
	@SerializedName("item_id")
	val itemId :  String?,

)
