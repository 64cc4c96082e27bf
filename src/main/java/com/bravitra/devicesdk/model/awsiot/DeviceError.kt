/*
 * Gson model of a device error, with type, code, value and state read from the matching JSON keys.
 */
package com.bravitra.devicesdk.model.awsiot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceError(
    @SerializedName ("type")
    @Expose
    val type:String?,
    @SerializedName ("code")
    @Expose
    var code:String?,
    @SerializedName ("value")
    @Expose
    var value:String?,
    @SerializedName ("state")
    @Expose
    val state:String?,
    var description:String? = null
)
