/*
 * Wraps a non-null list of producer entries for parceling. The list is written as a count followed
 * by each entry, and read back into a new list of that size.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class Producer(
    @Expose
    val items: List<ProducerItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<ProducerItem>(size).apply {
                repeat(size) { add(ProducerItem.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count has no presence flag because the list is never null. An empty list writes only
        // a zero.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Producer> {
            override fun createFromParcel(parcel: Parcel) = Producer(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Producer>(size)
        }
    }
}
