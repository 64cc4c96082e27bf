/*
 * Gson model for a shadow change, holding the previous and current DeviceState; either one is null
 * when its JSON key is missing.
 */
package com.bravitra.devicesdk.model.awsiot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangesDeviceShadow(
        @SerializedName ("previous")
        @Expose
        val previous:DeviceState?,
        @SerializedName ("current")
        @Expose
        val current:DeviceState?
)
