/*
 * Gson model pairing a parsed State with the shadow version; both are nullable, so missing keys
 * give null.
 */
package com.bravitra.devicesdk.model.awsiot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.devicesdk.model.awsiot.shadowparts.State

data class DeviceState(
    @SerializedName ("state")
    @Expose
    val state: State?,

    @SerializedName("version")
    @Expose
    var version:Int?
)
