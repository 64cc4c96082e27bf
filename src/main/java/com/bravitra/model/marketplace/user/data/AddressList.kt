/*
 * Wraps the server's list of addresses under results and parcels it as a typed list of Address.
 * The parcel constructor rebuilds each entry through Address.CREATOR, and orEmpty turns a null
 * read into an empty list.
 */
package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressList(
    @SerializedName("results") @Expose var results: List<Address>
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Address.CREATOR).orEmpty())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(results)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressList> {
            override fun createFromParcel(parcel: Parcel) = AddressList(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AddressList>(size)
        }
    }
}
