/*
 * Lists the five states a backlog item can have. Gson maps each lowercase JSON string to its
 * constant through SerializedName.
 */
package com.bravitra.model.iot.consumer

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BacklogItemStatus : Parcelable {
    @Expose @SerializedName("active") ACTIVE,
    /**
     * CoffeeBacklog selects only items in this state.
     */
    @Expose @SerializedName("available") AVAILABLE,
    @Expose @SerializedName("used") USED,
    @Expose @SerializedName("pending") PENDING,
    @Expose @SerializedName("removed") REMOVED
}
