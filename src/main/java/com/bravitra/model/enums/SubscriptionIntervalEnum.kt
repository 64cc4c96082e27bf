/*
 * Lists subscription intervals that Gson reads and writes as lowercase strings, with NONE mapped
 * to an empty string. The enum can also be passed between Android components as a Parcelable, and
 * it writes itself into the parcel by constant name.
 */
package com.bravitra.model.enums

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class SubscriptionIntervalEnum(private val value: String) : Parcelable {
    @Expose
    @SerializedName("")
    NONE(""),

    @Expose
    @SerializedName("daily")
    DAILY("daily"),

    @Expose
    @SerializedName("weekly")
    WEEKLY("weekly"),

    @Expose
    @SerializedName("monthly")
    MONTHLY("monthly"),

    @Expose
    @SerializedName("yearly")
    YEARLY("yearly");

    /**
     * Returns the lowercase value, so string templates give "weekly" rather than "WEEKLY".
     */
    override fun toString(): String {
        return value
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name rather than the value, because createFromParcel rebuilds the
        // enum with valueOf, which needs the name.
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionIntervalEnum> {
        override fun createFromParcel(parcel: Parcel): SubscriptionIntervalEnum {
            // Throws if the parcel string is null or is not a constant name.
            return SubscriptionIntervalEnum.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubscriptionIntervalEnum?> {
            return arrayOfNulls(size)
        }
    }
}
