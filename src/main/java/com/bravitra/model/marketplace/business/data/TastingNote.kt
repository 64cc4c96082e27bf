/*
 * Holds one tasting attribute with a label, value, optional type and image, read from JSON and
 * made Parcelable. getImage builds an image address from a base url the caller supplies, and the
 * type getter supplies a default kind. The type goes through the parcel as its enum name behind a
 * presence flag.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TastingNote(
    @Expose
    @SerializedName("label")
    val label: String? = null,
    @Expose
    @SerializedName("value")
    val value: String? = null,
    @Expose
    @SerializedName("type")
    val _type: Type? = null,
    @Expose
    @SerializedName("image")
    val image: String? = null

) : Parcelable {

    /**
     * A missing type counts as TASTING_NOTE, while _type still keeps null for parceling.
     */
    val type: Type
        get() = _type ?: Type.TASTING_NOTE

    // Without a usable image, falls back to a JPG named after the value
    fun getImage(url: String): String?{
        // With url "u/", image "a.png" gives "u/a.png"; image "default.jpg" with value "citrus"
        // gives "u/citrus.jpg"; and no image with no value gives null.
        return if (!image.isNullOrEmpty() && image != "default.jpg"){
            url + image
        }else{
            if (!value.isNullOrEmpty()){
                url + value + ".jpg"
            }else{
                null
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
        _type.let {
            if (it == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                // The type is stored by name, not ordinal, so reordering the constants keeps its
                // meaning, but renaming one makes valueOf throw.
                parcel.writeString(it.name)
            }
        }
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Type {
        ROASTING_TYPE,
        TASTING_NOTE,
        SINGLE_ORIGIN,
        ORGANIC
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TastingNote> =
            object : Parcelable.Creator<TastingNote> {
                override fun createFromParcel(parcel: Parcel): TastingNote {
                    return TastingNote(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0){
                            null
                        } else {
                            Type.valueOf(parcel.readString()!!)
                        },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TastingNote?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
