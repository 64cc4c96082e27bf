/*
 * Holds a brewing recipe read from JSON by Gson and passed as a Parcelable, and turns fractional
 * slider positions into coffee weight, volume and water balance. Each conversion reads its range
 * from the optional slider and falls back to zero or a 0/100 split without one. Coffee strength is
 * rescaled on read and write whenever a safety limit sits below the slider maximum.
 */
package com.bravitra.model.iot

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

@Parcelize
data class Recipe(
        @Expose @SerializedName("id") val id: String? = null,
        @Expose @SerializedName("parent_name") val parentName: String? = null,
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("type") val type: String? = null,
        @Expose @SerializedName("coffee_weight") val coffeeWeight: Int? = null,
        @Expose @SerializedName("coffee_safety_limit") val coffeeStrengthLimit: Int? = null,
        @Expose @SerializedName("coffee_strength_float") var _coffeeStrength: Double? = null,
        @Expose @SerializedName("water_level_float") val waterLevel: Double? = null,
        @Expose @SerializedName("water_balance_float") val waterBalance: Double? = null,
        @Expose @SerializedName("shots") val shots: Int = 1,
        @Expose @SerializedName("slider") val slider: Slider? = null,
        @Expose @SerializedName("image_url") val _imageUrl: String? = null,
        @Expose @SerializedName("slug") val slug: String,
        @Expose @SerializedName("special_params") val specialParams: SpecialParams? = null,
        @Expose @SerializedName("drink_size") val drinkSize: Double? = null,
        @Expose @SerializedName("coffee_order") val coffeeOrder: Int? = null
) : Parcelable {

    /**
     * Falls back to an image address built from the slug when none was supplied.
     */
    val imageUrl: String
        get() = _imageUrl ?: String.format("https://assets.brewer.example/images/recipes/%s.png", slug)

    fun isDefault() = type == "spinn"
    fun isCustom() = type == "custom"
    fun isTechnical() = type == "technical"
    fun isMilk() = type == "milk"

    /**
     * Only custom recipes append the id, so custom recipes sharing type and slug still get
     * distinct keys.
     */
    fun getConstantId() = "$type$slug${if (isCustom()) id else ""}"

    fun isNeedBeans() = coffeeWeight != null && coffeeWeight > 0

    // The stored strength is relative to the full weight range; when a safety limit narrows
    // that range, the exposed strength is rescaled to the limited interval.
    fun getCoffeeStrength(): Double? {
        val coffeeWeight = slider?.coffeeWeight
        // With a weight size of 100, min 0 and limit 50 the interval is 50, so a stored 0.4 reads
        // as 0.8; results above 1.0 are capped.
        return if (coffeeStrengthLimit != null && coffeeStrengthLimit < (slider?.coffeeWeight?.max
                        ?: 0) && coffeeWeight != null && _coffeeStrength != null)
                    (_coffeeStrength!! * coffeeWeight.size / getCoffeeIntervalSize()).coerceAtMost(1.0)
                else _coffeeStrength
    }

    fun setCoffeeStrength(value: Double?) {
        val coffeeWeight = slider?.coffeeWeight

        // Inverse of the getter, so 0.8 under the same ranges is stored as 0.4; no cap is applied
        // here.
        _coffeeStrength = if (coffeeStrengthLimit != null && coffeeStrengthLimit < (slider?.coffeeWeight?.max
                        ?: 0) && coffeeWeight != null && value != null)
                    (value * getCoffeeIntervalSize() / coffeeWeight.size)
                else value
    }

    /**
     * Integer division floors the limit to a multiple of COFFEE_WEIGHT_PRECISION, so 47 becomes
     * 45; a missing limit, or one at or above the maximum, yields the maximum.
     */
    fun getCoffeeSafetyLimit(): Int =
            if (coffeeStrengthLimit != null && coffeeStrengthLimit < (slider?.coffeeWeight?.max
                            ?: 0)) (coffeeStrengthLimit / COFFEE_WEIGHT_PRECISION * COFFEE_WEIGHT_PRECISION)
            else (slider?.coffeeWeight?.max ?: 0)

    fun getCoffeeIntervalSize() = getCoffeeSafetyLimit() - (slider?.coffeeWeight?.min ?: 0)

    /**
     * With interval 50 and min 0, a position of 0.5 gives (25 + 0) / 10 = 2.5.
     */
    fun getWeightValue(value: Double) = slider?.coffeeWeight?.let { ((getCoffeeIntervalSize() * value) + it.min) / 10 } ?: 0.0
    /**
     * Rounding happens before multiplying by shots, so the total is a whole multiple of shots.
     */
    fun getVolume(value: Double) = slider?.volumeExtraction?.let { (((value * it.size) + it.min).roundToInt()) * shots.toDouble() } ?: 0.0
    fun getLowHigh(value: Double) = slider?.waterBalance?.let {
        val low = ((value * it.size) + it.min).roundToInt()
        Pair(low, 100 - low)
    } ?: Pair(0, 100)


    companion object {
        const val WATER_BALANCE_PRECISION = 1
        const val COFFEE_WEIGHT_PRECISION = 5
        const val VOLUME_PRECISION = 1
    }
}
