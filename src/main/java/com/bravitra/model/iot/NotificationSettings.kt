/*
 * Holds notification switches per category, each mutable and true by default. Since every
 * parameter has a default, Kotlin adds a no-arg constructor, so Gson can leave missing keys true.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @Expose
    @SerializedName("all")
    var all: Boolean = true,

    @Expose
    @SerializedName("order")
    var order: Boolean = true,

    @Expose
    @SerializedName("serving")
    var serving: Boolean = true,

    @Expose
    @SerializedName("bean")
    var bean: Boolean = true,

    @Expose
    @SerializedName("coffee_credits")
    var coffeeCredits: Boolean = true,

    @Expose
    @SerializedName("water_filter")
    var waterFilter: Boolean = true
)
