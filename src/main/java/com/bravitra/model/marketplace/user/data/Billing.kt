package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Carries payment details for an order: method, billing zip, name, and either new card data or a
 * saved card's account id. Every field is exposed to Gson. Parcelling writes the strings in
 * declaration order, with the optional card placed before the account card id. The card is
 * preceded by a presence flag that CREATOR checks before reading it.
 */
data class Billing(
    @Expose
    @SerializedName("method")
    val method: String = "card",

    @Expose
    @SerializedName("zip")
    val zip: String?,

    @Expose
    @SerializedName("first_name")
    val firstName: String?,

    @Expose
    @SerializedName("last_name")
    val lastName: String?,

    @Expose
    @SerializedName("card")
    val card: CreditCard?,

    @Expose
    @SerializedName("account_card_id")
    val accountCardId: String?,


): Parcelable {
    /**
     * Builds a card billing record with only a zip, leaving name, card and saved card id null.
     */
    constructor(zip: String?): this(
        method = "card",
        zip = zip,
        firstName = null,
        lastName = null,
        card = null,
        accountCardId = null,
    )

    /**
     * Used when entering a new card, so accountCardId stays null.
     */
    constructor(zip: String?,  card: CreditCard?): this(
        method = "card",
        zip = zip,
        firstName = null,
        lastName = null,
        card = card,
        accountCardId = null,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        dest.writeString(zip)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // A 0 or 1 flag tells CREATOR whether card data follows. The card's own fields are then
        // written inline instead of through writeParcelable.
        if (card == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            card.writeToParcel(dest, flags)
        }
        dest.writeString(accountCardId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Billing> = object :
            Parcelable.Creator<Billing> {
            override fun createFromParcel(parcel: Parcel) = Billing(

                method = parcel.readString()!!,
                zip = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                card = if (parcel.readInt() == 0) null else CreditCard.CREATOR.createFromParcel(
                    parcel
                ),
                accountCardId = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Billing?>(size)
        }
    }
}
