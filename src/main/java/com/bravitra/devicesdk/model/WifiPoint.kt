/*
 * Describes one scanned Wi-Fi network, parsed by Gson and passed between Android components as a
 * Parcelable. The parcel holds ssid, then authMode, then rssi, and createFromParcel must read them
 * in that same order.
 */
package com.bravitra.devicesdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WifiPoint(
    @SerializedName("ssid") @Expose val ssid: String,
    @SerializedName("authmode") @Expose val authMode: String?,
    @SerializedName("rssi") @Expose val rssi: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WifiPoint> {
        override fun createFromParcel(parcel: Parcel): WifiPoint {
            return WifiPoint(
                parcel.readString()!!, parcel.readString(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WifiPoint?> {
            return arrayOfNulls(size)
        }
    }

    val wifiSignalStrength: WifiSignalStrength
        get() = WifiSignalStrength.valueOf(rssi)

    fun getRequirePassword(): Boolean {
        // A null, blank or "none" auth mode means no password is needed. For example, authMode
        // "wpa2" returns true.
        return authMode != null && authMode.isNotBlank() && authMode != "none"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssid)
        parcel.writeString(authMode)
        parcel.writeInt(rssi)
    }

}
