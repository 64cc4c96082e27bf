/*
 * Carries a name and a profile image string, as Gson reads them from JSON, through Android
 * parcels.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The author of a review.
 */
data class Critic(
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("profile_image") val profileImage: String?
) : Parcelable {
    /**
     * Reads the two strings back in the order writeToParcel writes them, name then profileImage;
     * changing one side alone swaps the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(profileImage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Critic> {
            override fun createFromParcel(parcel: Parcel) = Critic(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Critic>(size)
        }
    }
}
