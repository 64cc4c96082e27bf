/*
 * Holds token fields parsed by Gson and makes them Parcelable so they can travel between Android
 * components. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, writing an int flag before each nullable number so that null survives the trip.
 */
package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Token(
    @Expose
    @SerializedName("access_token")
    val accessToken: String?,
    @Expose
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @Expose
    @SerializedName("token_type")
    val tokenType: String?,
    @Expose
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @Expose
    @SerializedName("date_created")
    val dateCreated: Long?,
    @Expose
    @SerializedName("last_login_date")
    val lastLoginDate: Date?
) : Parcelable {

    /**
     * Reads in writeToParcel's order; a flag of 0 gives null and reads no value, and any other
     * flag reads the number that follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(accessToken)
            writeString(refreshToken)
            writeString(tokenType)
            // For example, expiresIn 3600 writes 1 then 3600, while null writes only 0.
            if (expiresIn == null) writeInt(0) else {
                writeInt(1)
                writeInt(expiresIn)
            }
            if (dateCreated == null) writeInt(0) else {
                writeInt(1)
                writeLong(dateCreated)
            }
            writeSerializable(lastLoginDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable contract needs this object to be named CREATOR to rebuild Token instances.
     */
    companion object CREATOR : Parcelable.Creator<Token> {
        override fun createFromParcel(parcel: Parcel): Token {
            return Token(parcel)
        }

        override fun newArray(size: Int): Array<Token?> {
            return arrayOfNulls(size)
        }
    }
}
