/*
 * Carries a setup token, thing name and optional device name, serialized by Gson under snake_case
 * JSON keys.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisterDeviceBody(
	@Expose @SerializedName("device_setup_token") val linkToken: String,
	@Expose @SerializedName("device_thing_name") val thingName: String,
	@Expose @SerializedName("device_name") val deviceName: String?
)
