/*
 * Represents a product review that Gson fills from JSON and that Android can pass between
 * components as a Parcel. writeToParcel and Creator.createFromParcel must handle fields in the
 * same order. The nullable rating and account are each preceded by an int flag, 0 for null and 1
 * for present. Android looks up the companion CREATOR field to rebuild instances.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class Review(
        @Expose
        @SerializedName("id")
        var id: String? = null,
        @Expose
        @SerializedName("account_id")
        var accountId: String? = null,
        @Expose
        @SerializedName("comments")
        var comments: String? = null,
        @Expose
        @SerializedName("date_created")
        var dateCreated: Date? = null,
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("product_slug")
        var productSlug: String? = null,
        @Expose
        @SerializedName("rating")
        var rating: Float? = null,
        @Expose
        @SerializedName("title")
        var title: String? = null,
        @Expose
        @SerializedName("account")
        val account: Critic? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(accountId)
            writeString(comments)
            // The Date goes through Java serialization and is read back with readSerializable and
            // a cast.
            writeSerializable(dateCreated)
            writeString(name)
            writeString(productSlug)
            // writeFloat has no null form, so the flag tells the reader whether a float follows.
            if (rating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(rating!!)
            }
            writeString(title)
            if (account == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Critic is written inline into the same parcel, so the reader must call
                // Critic.CREATOR directly at this exact position.
                account.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<Review> {

        override fun createFromParcel(parcel: Parcel): Review {
            // Values are read in constructor parameter order, which matches the write order.
            // Changing one side alone misaligns every later field.
            return Review(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readFloat(),
                    parcel.readString(),
                    if (parcel.readInt() == 0)
                        null
                    else
                        Critic.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}
