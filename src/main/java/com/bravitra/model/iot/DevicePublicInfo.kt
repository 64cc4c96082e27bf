/*
 * Holds a device's public flags from JSON via Gson, and derives a colour from the third
 * dash-separated segment of the part number.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DevicePublicInfo(
    @Expose
    @SerializedName("part_number")
    val partNumber: String?,

    @Expose
    @SerializedName("is_linked")
    val isLinked: Boolean,

    @Expose
    @SerializedName("guest_mode_enabled")
    val guestModeEnabled: Boolean,
) {
    fun getColor(): DeviceColor {
        // A part number like "A-B-C-D" yields "C"; fewer than three segments makes it[2] throw,
        // and a null part number passes null on.
        val color = partNumber?.split('-', ignoreCase = true)?.let {
            it[2]
        }
        return DeviceColor.of(color)
    }
}
