/*
 * Setup command set_wifi carrying an ssid and optional key; its inherited device name and token
 * stay null.
 */
package com.bravitra.devicesdk.model.body

import com.google.gson.annotations.SerializedName

internal data class SetWifiCommand(
    @SerializedName("ssid")
    val ssid: String,
    @SerializedName("key")
    val key: String? = null
) : SetupCommand(command = "set_wifi")
