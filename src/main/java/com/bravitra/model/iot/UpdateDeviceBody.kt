/*
 * Request body for renaming a device, recording its last water filter change or switching guest
 * mode. Gson writes the Date using its configured date format.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateDeviceBody(
    @SerializedName("name")
    @Expose
    val deviceName: String? = null,

    @SerializedName("last_water_filter_changing_at")
    @Expose
    val lastWaterFilterChangingAt: Date? = null,

    @SerializedName("guest_mode")
    @Expose
    val guestMode: Boolean = false
)
