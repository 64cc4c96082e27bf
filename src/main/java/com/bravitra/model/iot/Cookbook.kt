/*
 * Holds a thing's roaster settings and recipe slots. The first four slots are user slots and the
 * next three are system slots, and only these seven are checked for status or recipe lookup.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Cookbook(
    @Expose
    @SerializedName("thing_name")
    var thingName: String?,

    @Expose
    @SerializedName("roaster_settings")
    var roasterSettings: RoasterSettings?,

    @Expose
    @SerializedName("slots")
    var slots: List<Slot>?
) {

    /**
     * Returns false when slots is null, and slots past the seventh are ignored.
     */
    fun isUpdating(): Boolean =
        slots?.take(7)?.any { it.isUpdating } ?: false

    fun getRecipesUpdatingCount() : Int =
        slots?.take(7)?.count { it.isUpdating } ?: 0

    // User slots
    fun getUserSlots(): List<IndexedValue<Slot>> =
        slots?.withIndex()?.take(4) ?: listOf()

    /**
     * Takes slots at indices 4 to 6 and returns them in the order 6, 5, 4, keeping the original
     * indices.
     */
    fun getSystemSlots(): List<IndexedValue<Slot>> =
        slots?.withIndex()?.drop(4)?.take(3)?.reversed() ?: listOf()

    fun updateSlotsStatus(status: String = "updating") {
        slots?.forEach { it.status = status }
    }

    /**
     * Returns -1 when slots is null or no slot among the first seven matches.
     */
    fun indexOf(recipeId: String?): Int = slots?.take(7)?.indexOfFirst { it.recipeId == recipeId } ?: -1
    fun contains(recipeId: String) = slots?.take(7)?.any { it.recipeId == recipeId } ?: false
}
