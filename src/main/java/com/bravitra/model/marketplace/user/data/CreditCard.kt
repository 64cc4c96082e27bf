/*
 * Represents a stored payment card that Gson maps from snake_case JSON keys and that travels
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: id, token, expMonth, expYear, brand, last4, cvcCheck,
 * billing, primary. expMonth, expYear and billing each write a leading flag int. If only one side
 * changes, every later read is shifted and gets the wrong data.
 */
package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreditCard(
    @SerializedName("id") @Expose val id: String?,
    @SerializedName("token") @Expose val token: String?,
    @SerializedName("exp_month") @Expose val expMonth: Int?,
    @SerializedName("exp_year") @Expose val expYear: Int?,
    @SerializedName("brand") @Expose val brand: String?,
    @SerializedName("last4") @Expose val last4: String?,
    @SerializedName("cvc_check") @Expose val cvcCheck: String?,
    @SerializedName("billing") @Expose var billing: Address?,
    @SerializedName("primary") @Expose var primary: Boolean
) : Parcelable {
    companion object {

        /**
         * Builds a card whose nullable fields are all null and whose primary is false. Each call
         * returns a new instance.
         */
        fun emptyCreditCard() = CreditCard(
            id = null,
            token = null,
            expMonth = null,
            expYear = null,
            brand = null,
            last4 = null,
            cvcCheck = null,
            billing = null,
            primary = false
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CreditCard> = object : Parcelable.Creator<CreditCard> {
            // For each flagged field the flag is read first. A 0 gives null and reads no value;
            // otherwise the next int is the value, so the ints 1 then 12 give expMonth 12. Billing
            // is handed to Address.CREATOR at the current parcel position.
            override fun createFromParcel(parcel: Parcel): CreditCard =
                CreditCard(
                    id = parcel.readString(),
                    token = parcel.readString(),
                    expMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                    expYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                    brand = parcel.readString(),
                    last4 = parcel.readString(),
                    cvcCheck = parcel.readString(),
                    billing = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                    primary = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<CreditCard?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(token)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (expMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expMonth)
        }
        if (expYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expYear)
        }
        parcel.writeString(brand)
        parcel.writeString(last4)
        parcel.writeString(cvcCheck)
        // The local copy lets the compiler smart-cast the mutable billing property to non-null.
        val billing = billing
        if (billing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billing.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, 1 for true, and reading treats any nonzero value as
        // true.
        parcel.writeInt(if (primary) 1 else 0)
    }
}
