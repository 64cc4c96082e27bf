/*
 * Bundles an id, an account id and an Answers object for Gson JSON mapping and Parcelable
 * transfer; writeToParcel and createFromParcel must keep the order id, answers, accountId.
 */
package com.bravitra.model.quiz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Quiz(
	@Expose
	@SerializedName("id") var id: String? = null,
	@Expose
	@SerializedName("answers") val answers: Answers = Answers(),
	@Expose
	@SerializedName("account_id") var accountId: String? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		// answers are written inline, without a class name
		answers.writeToParcel(parcel, flags)
		parcel.writeString(accountId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Quiz> {
		override fun createFromParcel(parcel: Parcel): Quiz {
			// Reads id, then hands the parcel to the Answers creator, which consumes exactly the
			// three lists Answers wrote and leaves the position at accountId.
			return Quiz(
				parcel.readString(),
				Answers.CREATOR.createFromParcel(parcel),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Quiz?> {
			return arrayOfNulls(size)
		}
	}

}
