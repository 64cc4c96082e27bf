/*
 * Gson model pairing a nullable id with a nullable Float read from the JSON key prediction.
 */
package com.bravitra.model.recognition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Prediction(
	@Expose
	@SerializedName("id")
	val id :  String?,

	@Expose
	@SerializedName("prediction")
	val prediction :  Float?
)
