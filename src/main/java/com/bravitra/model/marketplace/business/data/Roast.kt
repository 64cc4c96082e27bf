/*
 * Wraps a roast type string from JSON and parcels it as a single string. getTypeLabel maps known
 * types to display text. getTypeFilter collapses the two blended types onto a base value.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Roast(
        @Expose
        @SerializedName("type")
        var type: String?
):Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
    }

    /**
     * Unknown or null types give an empty label rather than null.
     */
    fun getTypeLabel(): String{
        return when (type) {
            "medium" -> "Medium"
            "dark" -> "Dark"
            "decaf" -> "Decaf"
            "light" -> "Light"
            "medium_dark" -> "Medium Dark"
            "light_medium" -> "Light Medium"
            else -> ""
        }
    }
    /**
     * medium_dark maps to dark and light_medium to medium. Any other value, including null or an
     * unknown string, is returned unchanged.
     */
    fun getTypeFilter(): String?{
        return when (type) {
            "medium" -> "medium"
            "dark" -> "dark"
            "decaf" -> "decaf"
            "light" -> "light"
            "medium_dark" -> "dark"
            "light_medium" -> "medium"
            else -> type
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Roast> {
        override fun createFromParcel(parcel: Parcel): Roast {
            // Reads back the one string written by writeToParcel, which may be null.
            return Roast(parcel.readString())
        }

        override fun newArray(size: Int): Array<Roast?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Roast> = Creator()
    }

}
