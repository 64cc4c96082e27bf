/*
 * Describes a guest's activity on one device: thing name, device name and id, and last active
 * date, all nullable and mapped from snake_case JSON keys.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class GuestActivity(
    @Expose
    @SerializedName("thing_name")
    val thingName: String?,

    @Expose
    @SerializedName("device_name")
    val deviceName: String?,

    @Expose
    @SerializedName("device_id")
    val deviceId: String?,

    @Expose
    @SerializedName("last_active_date")
    val lastActiveDate: Date?
)
