/*
 * Holds a promo code that Gson fills from JSON, and decides whether it can be used. isValid
 * combines the active flag with the private isExpired check, which compares the current time
 * against dateExpired. Both getters are recomputed on every read.
 */
package com.bravitra.model.marketplace.business.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Calendar
import java.util.Date

data class PromoCode (
        @Expose
        @SerializedName("id")
        val id: String,
        @Expose
        @SerializedName("active")
        val active: Boolean,
        @Expose
        @SerializedName("name")
        val name: String?,
        @Expose
        @SerializedName("description")
        val description: String?,
        @Expose
        @SerializedName("date_expired")
        val dateExpired: Date?
){
        val isValid: Boolean
                get() {
                        return active && !(isExpired)
                }

        private val isExpired: Boolean
                get() {
                        // A null expiry date means the code never expires, so validity then
                        // depends only on active.
                        if (this.dateExpired != null) {
                                val currentDate = Calendar.getInstance()
                                val expiredDate = Calendar.getInstance()
                                expiredDate.time = this.dateExpired
                                // The comparison is strict, so a code whose expiry equals the
                                // current millisecond is still unexpired.
                                return currentDate > expiredDate
                        }
                        return false
                }
}
