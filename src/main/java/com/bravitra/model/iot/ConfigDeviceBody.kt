/*
 * JSON body with two device flags: whether an XL water tank and a custom filter are used.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigDeviceBody(
    @Expose
    @SerializedName("use_xl_water_tank")
    val useXlWaterTank: Boolean,

    @Expose
    @SerializedName("use_custom_filter")
    val useCustomFilter: Boolean
) {}
