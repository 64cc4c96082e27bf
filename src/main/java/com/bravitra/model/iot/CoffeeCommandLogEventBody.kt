/*
 * JSON body that names a thing for a coffee command log event, with the platform and event type
 * defaulting to fixed strings.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoffeeCommandLogEventBody(
    @Expose
    @SerializedName("thing_name")
    val thingName: String,

    @Expose
    @SerializedName("platform")
    val platform: String = "ANDROID",

    @Expose
    @SerializedName("event_type")
    val eventType: String = "COFFEE_COMMAND_LOG_EVENT"
) {}
