/*
 * Gson model holding a recognition id and a list of Prediction entries read from the JSON key
 * result.
 */
package com.bravitra.model.recognition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecognitionResult (
	@Expose
	@SerializedName("recognition_id")
	val recognitionId: String?,

	@Expose
	@SerializedName("result")
	val result: List<Prediction>
)
