/*
 * Holds one connected device's record as Gson maps it from JSON: identity, firmware versions,
 * hardware details, certificate, maintenance history and user settings. Derived properties read
 * these fields to report maintenance that is due, using time and cup limits from the companion
 * object. The is...Available functions gate features on currentHostVersion. from() refreshes an
 * existing instance in place from another one, so any holder of this object sees the new values
 * without swapping references.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.core.util.toVersion
import java.util.Calendar
import java.util.Date

/**
 * The two maintenance counters with a cup limit, afterCleaningCupsCount and
 * afterDescalingCupsCount, may be null; null means no limit is exceeded. _airPressure and
 * guestToken have no defaults, so callers must pass them explicitly.
 */
data class Device(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("name") var deviceName: String? = null,
    @Expose @SerializedName("thing_name") var thingName: String = "",
    @Expose @SerializedName("current_bridge_version") var currentBridgeVersion: String? = null,
    @Expose @SerializedName("current_host_version") var currentHostVersion: String? = null,
    @Expose @SerializedName("part_number") var partNumber: String? = null,
    @Expose @SerializedName("serial_number") var serialNumber: String? = null,
    @Expose @SerializedName("device_token") var deviceToken: String? = null,
    @Expose @SerializedName("mac_sta") var macSta: String? = null,
    @Expose @SerializedName("embedded_version") var embeddedVersion: String? = null,
    @Expose @SerializedName("flash_chip_size") var flashChipSize: String? = null,
    @Expose @SerializedName("partition_table_size") var partitionTableSize: String? = null,
    @Expose @SerializedName("mac_bt") var macBt: String? = null,
    @Expose @SerializedName("certificate") var certificate: AwsCertificate? = null,
    @Expose @SerializedName("ext_host_version") var extHostVersion: String? = null,
    @Expose @SerializedName("last_cleaning_at") var lastCleaningAt: Date? = null,
    @Expose @SerializedName("after_cleaning_cups_count_shadow") var afterCleaningCupsCount: Int? = null,
    @Expose @SerializedName("last_descaling_at") var lastDescalingAt: Date? = null,
    @Expose @SerializedName("after_descaling_cups_count_shadow") var afterDescalingCupsCount: Int? = null,
    @Expose @SerializedName("last_water_filter_changing_at") var lastWaterFilterChangingAt: Date? = null,
    @Expose @SerializedName("after_water_filter_changing_liters_count") var afterWaterFilterChangingLitersCount: Int? = null,
    @Expose @SerializedName("air_pressure") var _airPressure: Int?,
    @Expose @SerializedName("guest_mode") var guestMode: Boolean = false,
    @Expose @SerializedName("guestToken") var guestToken: String?,
    @Expose @SerializedName("use_xl_water_tank") var useXlWaterTank: Boolean = false,
    @Expose @SerializedName("use_custom_filter") var useCustomFilter: Boolean = false,
) {

    // Month limits feed isOverdue through the date checks. Cup limits are compared with a strict
    // greater-than.
    companion object {
        const val MAX_MONTHS_BEFORE_CLEANING = 1
        const val MAX_CUPS_BEFORE_CLEANING = 180
        const val MAX_MONTHS_BEFORE_DESCALING = 6
        const val MAX_CUPS_BEFORE_DESCALING = 1000
        const val MAX_MONTHS_BEFORE_FILTER_CHANGE = 2
    }

    // Copies every field from the other device except id, thingName and guestToken, so this
    // instance keeps its identity and guest token. A new field must be added here by hand, or it
    // will go stale.
    fun from(it: Device) {
        deviceName = it.deviceName
        currentBridgeVersion = it.currentBridgeVersion
        currentHostVersion = it.currentHostVersion
        partNumber = it.partNumber
        serialNumber = it.serialNumber
        deviceToken = it.deviceToken
        macSta = it.macSta
        embeddedVersion = it.embeddedVersion
        flashChipSize = it.flashChipSize
        partitionTableSize = it.partitionTableSize
        macBt = it.macBt
        certificate = it.certificate
        extHostVersion = it.extHostVersion
        lastCleaningAt = it.lastCleaningAt
        afterCleaningCupsCount = it.afterCleaningCupsCount
        lastDescalingAt = it.lastDescalingAt
        afterDescalingCupsCount = it.afterDescalingCupsCount
        lastWaterFilterChangingAt = it.lastWaterFilterChangingAt
        afterWaterFilterChangingLitersCount = it.afterWaterFilterChangingLitersCount
        guestMode = it.guestMode
        _airPressure = it._airPressure
        useXlWaterTank = it.useXlWaterTank
        useCustomFilter = it.useCustomFilter
    }

    val isCleaningOverdue: Boolean
        get() = isOverdue(lastCleaningAt, MAX_MONTHS_BEFORE_CLEANING)

    // Strict comparison: 180 cups is not exceeded, 181 is.
    val isCleaningCupsExceeded: Boolean
        get() = afterCleaningCupsCount?.let { it > MAX_CUPS_BEFORE_CLEANING } ?: false

    val isDescalingOverdue: Boolean
        get() = isOverdue(lastDescalingAt, MAX_MONTHS_BEFORE_DESCALING)

    val isDescalingCupsExceeded: Boolean
        get() = afterDescalingCupsCount?.let { it > MAX_CUPS_BEFORE_DESCALING } ?: false

    // The filter check uses only the time since the last change. The liters counter is not read
    // here.
    val isFilterChangeOverdue: Boolean
        get() = isOverdue(lastWaterFilterChangingAt, MAX_MONTHS_BEFORE_FILTER_CHANGE)

    val shareUrl: String
        get() = String.format("https://www.coffee-maker.example/devices/share/%s", thingName)

    // Takes the third '-'-separated segment of partNumber, so "A-B-C" gives "C". A null
    // partNumber, or one with fewer than three segments, passes null to DeviceColor.of.
    val color: DeviceColor
        get() = DeviceColor.of(partNumber?.split('-', ignoreCase = true)?.getOrNull(2))

    // Treats a missing pressure as 0.
    val airPressure: Int
        get() = _airPressure ?: 0

    // Adds maxMonth calendar months to the stored date and reports overdue only once now is past
    // that point. For example, a date of 15 March with 1 month becomes 15 April, and the result is
    // true from just after that time. Calendar clamps month ends, so 31 January plus 1 month lands
    // on the last day of February. A null date is never overdue.
    private fun isOverdue(value: Date?, maxMonth: Int): Boolean {
        value?.let {
            val targetCalendar = Calendar.getInstance()
            targetCalendar.time = it
            targetCalendar.add(Calendar.MONTH, maxMonth)
            val currentCalendar = Calendar.getInstance()
            return targetCalendar.before(currentCalendar)
        }
        return false
    }

    // Each gate compares the result of toVersion() on currentHostVersion with a fixed threshold,
    // so a device reports a feature only when its host firmware meets that threshold.
    fun isRecoveringAvailable(): Boolean = currentHostVersion.toVersion() >= "2.1.119"

    fun isNewCleaningAvailable(): Boolean = currentHostVersion.toVersion() >= "2.6.108"

    fun isSkipPreheatAvailable(): Boolean = currentHostVersion.toVersion() >= "2.7.0"

    fun isSkipCoolDownAvailable(): Boolean = currentHostVersion.toVersion() >= "2.10.0"

    fun isGuestModeAvailable(): Boolean = currentHostVersion.toVersion() >= "2.9.0"

    fun isAirPressureCalibrationAvailable(): Boolean =
        currentHostVersion.toVersion() >= "2.8.0"

    fun isXLWaterTankAvailable(): Boolean = currentHostVersion.toVersion() >= "2.11.0"

    // Depends only on a non-blank guestToken, independent of the guestMode flag.
    val isGuest: Boolean
        get() = !guestToken.isNullOrBlank()

}
