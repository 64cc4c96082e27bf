/*
 * Base for setup commands, whose JSON carries thing_name, command and link_token; all three are
 * mutable, nullable and default to null.
 */
package com.bravitra.devicesdk.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal abstract class SetupCommand(
    @SerializedName("thing_name")
    @Expose
    var deviceName: String? = null,
    @SerializedName("command")
    @Expose
    var command: String? = null,
    @SerializedName("link_token")
    @Expose
    var linkToken: String? = null
)
