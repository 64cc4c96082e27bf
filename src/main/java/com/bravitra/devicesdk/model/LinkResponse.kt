/*
 * Gson model of a link reply carrying a link token and a thing name, plus the inherited response
 * status.
 */
package com.bravitra.devicesdk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LinkResponse(
    @SerializedName("link_token")
    @Expose
    val linkToken: String,

    @SerializedName("thing_name")
    @Expose
    val thingName: String
) : DeviceResponse()
