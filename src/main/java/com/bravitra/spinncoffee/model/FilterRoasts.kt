/*
 * Holds a user's roast filter choices: four boolean flags plus three lists of selectable items,
 * each item pairing a drawable with a string resource. Callers flip selection on the items in
 * place, then read the selected items back as lowercase strings, count the active choices, or
 * reset everything with clear. The object is passed between Android components as a Parcelable.
 * writeToParcel writes the flags, then each list as a size followed by its items, and Creator
 * reads them back in exactly that order, so the two must be changed together.
 */
package com.bravitra.spinncoffee.model

import android.os.Parcel
import android.os.Parcelable
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.model.filter.ImgDescItem
import java.util.Locale

class FilterRoasts(
    var isOrganic: Boolean = false,
    var isSingleOrigin: Boolean = false,
    var isDiscount: Boolean = false,
    var isVerified: Boolean = false,

    var roastTypesItems: MutableList<ImgDescItem> = mutableListOf(
        ImgDescItem(R.drawable.img_all_roasts_filter),
        ImgDescItem(R.drawable.img_light_filter, R.string.filter_roast_type_light),
        ImgDescItem(R.drawable.img_medium_filter, R.string.filter_roast_type_medium),
        ImgDescItem(R.drawable.img_dark_filter, R.string.filter_roast_type_dark),
        ImgDescItem(R.drawable.img_decaf_filter, R.string.filter_roast_type_decaf)
    ),
    var notesItems: MutableList<ImgDescItem> = mutableListOf(
        ImgDescItem(R.drawable.img_notes_chocolate_filter, R.string.tasting_notes_type_chocolate),
        ImgDescItem(R.drawable.img_notes_citrus_filter, R.string.tasting_notes_type_citrus),
        ImgDescItem(R.drawable.img_notes_earth_filter, R.string.tasting_notes_type_earth),
        ImgDescItem(R.drawable.img_notes_floral_filter, R.string.tasting_notes_type_floral),
        ImgDescItem(R.drawable.img_notes_berries_filter, R.string.tasting_notes_type_berries),
        ImgDescItem(R.drawable.img_notes_nuts_filter, R.string.tasting_notes_type_nuts),
        ImgDescItem(R.drawable.img_notes_vanila_filter, R.string.tasting_notes_type_vanilla)
    ),
    var locationsItems: MutableList<ImgDescItem> = mutableListOf(
        ImgDescItem(R.drawable.img_brazil_filter, R.string.brazil),
        ImgDescItem(R.drawable.img_colombia_filter, R.string.colombia),
        ImgDescItem(R.drawable.img_ephiopia_filter, R.string.ethiopia),
        ImgDescItem(R.drawable.img_guatemala_filter, R.string.guatemala),
        ImgDescItem(R.drawable.img_honduras_filter, R.string.honduras),
        ImgDescItem(R.drawable.img_india_filter, R.string.india),
        ImgDescItem(R.drawable.img_indonesia_filter, R.string.indonesia),
        ImgDescItem(R.drawable.img_mexico_filter, R.string.mexico),
        ImgDescItem(R.drawable.img_uganda_filter, R.string.uganda),
        ImgDescItem(R.drawable.img_vietnam_filter, R.string.vietnam)
    )
) : Parcelable {

    // Each selected item becomes its string resource text, lowercased with Locale.US, so the
    // result follows the app's current language. Items whose textResource is -1 are skipped even
    // when selected.
    val roastTypesSelectedCodes: List<String>
        get() {
            return roastTypesItems
                .filter { it.isSelected && it.textResource != -1 }
                .map { Application.appContext.getString(it.textResource).lowercase(Locale.US) }
        }

    val notesSelectedCodes: List<String>
        get() {
            return notesItems
                .filter { it.isSelected && it.textResource != -1 }
                .map { Application.appContext.getString(it.textResource).lowercase(Locale.US) }
        }

    val locationsSelectedCodes: List<String>
        get() {
            return locationsItems
                .filter { it.isSelected && it.textResource != -1 }
                .map { Application.appContext.getString(it.textResource).lowercase(Locale.US) }
        }

    // isEmpty relies only on count, so any new flag or list must also be added there to be seen
    // here.
    fun isEmpty(): Boolean = count() == 0

    fun count(): Int {
        // Each true flag and each selected item adds one. Unlike the code getters, selected items
        // with no text resource are counted too. For example, organic and verified set with two
        // notes selected gives 2 + 0 + 2 + 0 = 4.
        return listOf(isOrganic, isSingleOrigin, isDiscount, isVerified).count { it } +
                roastTypesItems.count { it.isSelected } +
                notesItems.count { it.isSelected } +
                locationsItems.count { it.isSelected }
    }

    // Resets selection in place. The item lists keep their contents and order, so later reads and
    // writes still see the same entries.
    fun clear() {
        isOrganic = false
        isSingleOrigin = false
        isDiscount = false
        isVerified = false
        roastTypesItems.forEach { it.isSelected = false }
        notesItems.forEach { it.isSelected = false }
        locationsItems.forEach { it.isSelected = false }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flags are stored as 1 or 0. On reading, any nonzero value counts as true.
        parcel.writeInt(if (isOrganic) 1 else 0)
        parcel.writeInt(if (isSingleOrigin) 1 else 0)
        parcel.writeInt(if (isDiscount) 1 else 0)
        parcel.writeInt(if (isVerified) 1 else 0)

        // The size prefix tells Creator how many items to read before the next list begins.
        parcel.writeInt(roastTypesItems.size)
        roastTypesItems.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(notesItems.size)
        notesItems.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(locationsItems.size)
        locationsItems.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<FilterRoasts> {
        override fun createFromParcel(parcel: Parcel): FilterRoasts {
            val isOrganic = parcel.readInt() != 0
            val isSingleOrigin = parcel.readInt() != 0
            val isDiscount = parcel.readInt() != 0
            val isVerified = parcel.readInt() != 0

            // MutableList calls its initializer once per index in order, so items are read in the
            // order they were written. The reads must follow writeToParcel step for step, or later
            // fields would be misread.
            val roastTypes = MutableList(parcel.readInt()) {
                ImgDescItem.CREATOR.createFromParcel(parcel)
            }
            val notes = MutableList(parcel.readInt()) {
                ImgDescItem.CREATOR.createFromParcel(parcel)
            }
            val locations = MutableList(parcel.readInt()) {
                ImgDescItem.CREATOR.createFromParcel(parcel)
            }

            return FilterRoasts(
                isOrganic, isSingleOrigin, isDiscount, isVerified,
                roastTypes, notes, locations
            )
        }

        override fun newArray(size: Int): Array<FilterRoasts?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterRoasts> = Creator()
    }
}
