/*
 * Pairs a version string with its Feature list from JSON version and features.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReleaseNote(
	@Expose @SerializedName("version") val version: String,
	@Expose @SerializedName("features") val features: List<Feature>
)
