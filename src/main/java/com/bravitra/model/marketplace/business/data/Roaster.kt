/*
 * Holds one roaster as Gson reads it from JSON and lets it pass between Android components as a
 * Parcelable. The name and activeProductsCount getters tidy the raw fields. writeToParcel and
 * CREATOR.createFromParcel follow one fixed field order, with an int flag before each nullable
 * count or nested object, so adding, removing or reordering a field means changing both.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.capitalizeWords
import com.bravitra.model.marketplace.user.data.Address

data class Roaster(

    @Expose
    @SerializedName("name")
    val _name: String?,
    @Expose
    @SerializedName("slug")
    val slug: String?,
    @Expose
    @SerializedName("path")
    val path: String?,
    @Expose
    @SerializedName("active")
    val active: Boolean,
    @Expose
    @SerializedName("active_products_count")
    val _activeProductsCount: Int?,
    @Expose
    @SerializedName("geo_position")
    val geoPosition: GeoPosition?,
    @Expose
    @SerializedName("shipping")
    val shipping: Address?,
    @Expose
    @SerializedName("short_description")
    val shortDescription: String?,
    @Expose
    @SerializedName("id")
    val id: String?,
    @Expose
    @SerializedName(value = "logo", alternate = ["logo_image"])
    val logo: String?,
    @Expose
    @SerializedName("header_image")
    val headerImage: String?,
    @Expose
    @SerializedName("facebook_slug")
    val facebookSlug: String?,
    @Expose
    @SerializedName("instagram_slug")
    val instagramSlug: String?,
    @Expose
    @SerializedName("twitter_slug")
    val twitterSlug: String?,
    @Expose
    @SerializedName("website_protocol")
    val websiteProtocol: String?,
    @Expose
    @SerializedName("website_url")
    val websiteUrl: String?

) : Parcelable {

    /**
     * Returns the raw _name passed through capitalizeWords, and null stays null; _name itself
     * stays unchanged for parceling.
     */
    val name: String?
        get() = _name?.capitalizeWords()

    /**
     * A missing count reads as 0, but the parcel still keeps null and 0 apart through its flag.
     */
    val activeProductsCount: Int
        get() = _activeProductsCount ?: 0

    /**
     * The order is three strings, active, the flagged count, flagged geoPosition, flagged
     * shipping, then nine strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_name)
        parcel.writeString(slug)
        parcel.writeString(path)
        // active is written as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (active) 1 else 0)
        // A count of 5 writes 1 and then 5, while null writes only 0, so the reader checks the
        // flag before reading another int.
        _activeProductsCount.let {
            if (it == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        geoPosition.let {
            if (it == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // GeoPosition writes its own fields into the same parcel, and GeoPosition.CREATOR
                // must consume exactly those.
                it.writeToParcel(parcel, flags)
            }
        }
        shipping.let {
            if (it == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // These strings need no flag because writeString accepts null and readString returns it.
        parcel.writeString(shortDescription)
        parcel.writeString(id)
        parcel.writeString(logo)
        parcel.writeString(headerImage)
        parcel.writeString(facebookSlug)
        parcel.writeString(instagramSlug)
        parcel.writeString(twitterSlug)
        parcel.writeString(websiteProtocol)
        parcel.writeString(websiteUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Roaster> = object : Parcelable.Creator<Roaster> {
            override fun createFromParcel(parcel: Parcel): Roaster {

                // Kotlin evaluates arguments left to right, so each read here lines up with one
                // write in writeToParcel.
                return Roaster(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0){
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        GeoPosition.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    }else{
                        Address.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Roaster?> {
                return arrayOfNulls(size)
            }
        }
    }
}
