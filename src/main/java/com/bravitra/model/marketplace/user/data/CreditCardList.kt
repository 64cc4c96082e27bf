/*
 * Wraps the card list found under the JSON key results and parcels it as a count followed by each
 * card in order.
 */
package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreditCardList(
        @SerializedName("results") @Expose val results: List<CreditCard>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardList> = object : Parcelable.Creator<CreditCardList> {
            // The range end parcel.readInt() is evaluated once, before the loop starts. That reads
            // the count first, and then exactly that many cards; a count of 0 yields an empty
            // list.
            override fun createFromParcel(parcel: Parcel): CreditCardList =
                CreditCardList(
                    results = arrayListOf<CreditCard>().let { list ->
                        for (i in 0 until parcel.readInt()) {
                            list += CreditCard.CREATOR.createFromParcel(parcel)
                        }
                        list
                    }
                )

            override fun newArray(size: Int): Array<CreditCardList?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size must be written before the cards so that createFromParcel knows how many to
        // read back.
        parcel.writeInt(results.size)
        results.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }
}
