/*
 * Gson model for a single air_pressure reading, which may be absent.
 */
package com.bravitra.model.iot.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AirPressure(
    @Expose @SerializedName("air_pressure") val value: Int?
)
