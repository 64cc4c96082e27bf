/*
 * Base Gson model for device replies, where success means the "response" field equals "ok"
 * exactly.
 */
package com.bravitra.devicesdk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class DeviceResponse {
    @SerializedName("response")
    @Expose
    open var response: String? = null
        protected set

    fun isDeviceResponseSuccessful(): Boolean {
        // The comparison is case-sensitive, so "OK" or null fails.
        return response == OK
    }

    companion object {
        const val OK = "ok"
    }
}
