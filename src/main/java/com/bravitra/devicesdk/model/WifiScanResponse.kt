/*
 * Gson model of a Wi-Fi scan reply, holding the listed networks plus the inherited response
 * status.
 */
package com.bravitra.devicesdk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WifiScanResponse(
    @SerializedName("wifi_points")
    @Expose
    val wifiPoints: List<WifiPoint>
) : DeviceResponse()
