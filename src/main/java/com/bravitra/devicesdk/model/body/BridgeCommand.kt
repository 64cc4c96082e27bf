/*
 * Base for bridge commands: Gson writes the command field, and toString returns that same string.
 */
package com.bravitra.devicesdk.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal abstract class BridgeCommand(
    @SerializedName("command")
    @Expose
    protected var command: String,
) {
    override fun toString(): String {
        return command
    }
}
