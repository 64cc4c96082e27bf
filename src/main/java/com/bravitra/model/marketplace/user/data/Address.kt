package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A shipping or billing address. stateId and countryId are the ids of the app settings' states
 * and countries (countries by ISO code, such as US).
 */
data class Address(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("name") var _name: String? = null,
    @Expose @SerializedName("first_name") var firstName: String? = null,
    @Expose @SerializedName("last_name") var lastName: String? = null,
    @Expose @SerializedName("address1") var address1: String? = null,
    @Expose @SerializedName("address2") var address2: String? = null,
    @Expose @SerializedName("city") var city: String? = null,
    @Expose @SerializedName("state") var stateId: String? = null,
    @Expose @SerializedName("country") var countryId: String? = null,
    @Expose @SerializedName("zip") var zip: String? = null,
    @Expose @SerializedName("phone") var phone: String? = null,
    @Expose @SerializedName("primary") var primary: Boolean = false
) : Parcelable {
    /** The full name of the addressee. */
    val name: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { _name.orEmpty() }

    /** True for an address in the United States (country id "US"). */
    val isUSA: Boolean
        get() = countryId == "US"

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0
    )

    /** True for an address in Canada (country id "CA"). */
    val isCanada: Boolean
        get() = countryId == "CA"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, _name, firstName, lastName, address1, address2, city, stateId, countryId, zip, phone)
            .forEach { parcel.writeString(it) }
        parcel.writeInt(if (primary) 1 else 0)
    }

    companion object {
        fun emptyAddress() = Address()

        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel) = Address(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }
}
