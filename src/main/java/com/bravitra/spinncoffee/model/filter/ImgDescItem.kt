/*
 * Holds a selectable item drawn either from resource ids or from a URI with text and code, and
 * passes between Android components as a Parcelable. The secondary constructors set the fields
 * they omit to -1 for ids, null for strings and false for selection. Parcel reads are positional,
 * so writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.bravitra.spinncoffee.model.filter

import android.os.Parcel
import android.os.Parcelable

data class ImgDescItem(
    var imageResource: Int,
    var imageUri: String?,

    var textResource: Int,
    var text: String?,
    var code: String?,

    var isSelected: Boolean
) : Parcelable {

    /**
     * Image-only item; textResource is -1 because no text resource is given.
     */
    constructor(imageResource: Int) : this(imageResource, null, -1, null, null, false)

    constructor(imageResource: Int, textResource: Int) : this(
        imageResource,
        null,
        textResource,
        null,
        null,
        false
    )

    constructor(imageUri: String?, text: String?, code: String?, isSelected: Boolean) : this(
        -1,
        imageUri,
        -1,
        text,
        code,
        isSelected
    )

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),

        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),

        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageResource)
        parcel.writeString(imageUri)

        parcel.writeInt(textResource)
        parcel.writeString(text)
        parcel.writeString(code)

        // Parcel has no boolean here, so 1 or 0 is written; the reader treats any nonzero as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImgDescItem> {
        override fun createFromParcel(parcel: Parcel): ImgDescItem {
            return ImgDescItem(parcel)
        }

        override fun newArray(size: Int): Array<ImgDescItem?> {
            return arrayOfNulls(size)
        }
    }
}
