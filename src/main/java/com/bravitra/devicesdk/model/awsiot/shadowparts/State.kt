/*
 * Gson model mapping the JSON reported member to a nullable deviceShadow.
 */
package com.bravitra.devicesdk.model.awsiot.shadowparts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("reported")
    @Expose
    val deviceShadow: DeviceShadow?
)
