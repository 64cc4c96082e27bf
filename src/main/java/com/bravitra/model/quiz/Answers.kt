/*
 * Holds three string lists that Gson maps to JSON and that Android can carry as a Parcelable; each
 * list defaults to empty.
 */
package com.bravitra.model.quiz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Answers(
	@Expose
	@SerializedName("roast") var roast: List<String> = emptyList(),
	@Expose
	@SerializedName("tastingNotes") var tastingNotes: List<String> = emptyList(),
	@Expose
	@SerializedName("cupsADay") var cupsADay: List<String> = emptyList()
) : Parcelable {

	/**
	 * The write order here must match the read order in createFromParcel, since a Parcel stores
	 * values by position and not by key.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeStringList(roast)
		parcel.writeStringList(tastingNotes)
		parcel.writeStringList(cupsADay)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so that Android finds it as the class's static creator field.
	 */
	companion object CREATOR : Parcelable.Creator<Answers> {
		override fun createFromParcel(parcel: Parcel): Answers {
			// Reads roast, then tastingNotes, then cupsADay, in the same order writeToParcel wrote
			// them.
			return Answers(
				parcel.createStringArrayList() as MutableList<String>,
				parcel.createStringArrayList() as MutableList<String>,
				parcel.createStringArrayList() as MutableList<String>
			)
		}

		override fun newArray(size: Int): Array<Answers?> {
			return arrayOfNulls(size)
		}
	}

}
