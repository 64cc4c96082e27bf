/*
 * Maps the device's reported state, kept as Gson-bound strings, to flags that decide whether
 * brewing or cleaning may go ahead. Computed properties group the machine and process status
 * strings into states. The cleaning checks pair a part status with a numeric level tested against
 * the companion thresholds. Blocker lists pair each obstacle with a show flag that is false while
 * the device is disconnected, so callers get a fixed set of entries and filter on show.
 */
package com.bravitra.devicesdk.model.awsiot.shadowparts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.devicesdk.model.DeviceNotificationType

/**
 * All fields are nullable strings, and the underscore-prefixed ones are read through the typed
 * properties below.
 */
data class DeviceShadow(
    @Expose
    @SerializedName("connected")
    val _connected: String?,
    @Expose
    @SerializedName("MachineStatus")
    val machineStatus: String?,
    @Expose
    @SerializedName("ProcessStatus")
    val processStatus: String?,
    @Expose
    @SerializedName("BrewerStatus")
    val brewerStatus: String?,
    @Expose
    @SerializedName("GrinderStatus")
    val grinderStatus: String?,
    @Expose
    @SerializedName("RingheaterStatus")
    val ringheaterStatus: String?,
    @Expose
    @SerializedName("SpinnMotorStatus")
    val spinnMotorStatus: String?,
    @Expose
    @SerializedName("TransportMotorStatus")
    val transportMotorStatus: String?,
    @Expose
    @SerializedName("SpoutMotorStatus")
    val spoutMotorStatus: String?,
    @Expose
    @SerializedName("FillingSystemStatus")
    val fillingSystemStatus: String?,
    @Expose
    @SerializedName("WaterSystemStatus")
    val waterSystemStatus: String?,
    @Expose
    @SerializedName("HopperReservoir")
    val hopperReservoir: String?,
    @Expose
    @SerializedName("ResidueBin")
    val residueBin: String?,
    @Expose
    @SerializedName("WaterTank")
    val waterTank: String?,
    @Expose
    @SerializedName("WaterVolume")
    val waterVolume: String?,
    @Expose
    @SerializedName("DripTray")
    val dripTray: String?,
    @Expose
    @SerializedName("RecipeNumber")
    val _recipeNumber: String?,
    @Expose
    @SerializedName("ShotCount")
    val _shotCount: String?,

    @Expose
    @SerializedName("DripTrayCapacity")
    val dripTrayCapacity: String?,
    @Expose
    @SerializedName("ResidueBinCapacity")
    val residueBinCapacity: String?
) {

    // These are the minimum numeric levels a part must report before cleaning, and the water
    // threshold used depends on the newFirmware flag.
    companion object {
        const val DripTrayCapacityForCleaning = 300
        const val ResidueBinCapacityForCleaning = 100
        const val WaterLevelForCleaning = 850
        const val WaterLevelForCleaning2_10 = 750
    }

    // toBoolean is true only for "true" in any letter case, so null or any other text means
    // disconnected and hides every blocker.
    val connected get() = _connected?.toBoolean() ?: false
    // Null yields -1 here and 1 for shotCount, but a present non-numeric string makes toInt throw
    // NumberFormatException.
    val recipeNumber get() = _recipeNumber?.toInt() ?: -1
    val shotCount get() = _shotCount?.toInt() ?: 1

    // A null machineStatus matches nothing in these checks, so every machine-state flag is false
    // for it.
    val isRecovering get() = machineStatus in listOf(MachineStatuses.RECOVERY, MachineStatuses.RECOVERING, MachineStatuses.RECOVERING_148)
    val isPreparing get() = machineStatus?.startsWith("PREPAREDRINK") ?: false
    val isExpelling get() = machineStatus in listOf("EXPELL", "READY")
    val isBrewing get() = isExpelling || isPreparing
    val isCleaning get() = machineStatus == "CLEANING"
    val isHopperFlush get() = machineStatus == "SPECIALTASK"
    val isReady get() = machineStatus in listOf("STANDBY", "ACTIVE", "INACTIVE", "UNDEFINED")
    val isError get() = machineStatus == "MACHINEERROR"
    val requireUserAction get() = processStatus in listOf("WAITFORDRIPTRAY", "WAITFORWATER", "WAITFORRESIDUEBIN")
    val isPreheat get() = processStatus in listOf("WAITFORPREHEAT", "WAITFORBREWERPREFLUSHSPEED", "WAITFORPREFLUSHVOLUME")
    val isCoolDown get() = processStatus == "WAITFORCOOLDOWN"
    val waterTankFull get() = waterTank == MachinePartStatuses.FULL

    // A missing or non-numeric level reading doesn't block cleaning.
    fun waterTankReadyForCleaning(newFirmware: Boolean): Boolean {
        // The tank status is checked first, so a tank that is not OK or FULL returns false before
        // the volume is read. For example, a volume of "800" passes the 750 threshold when
        // newFirmware is true but fails the 850 threshold otherwise.
        return (waterTank in listOf(MachinePartStatuses.OK, MachinePartStatuses.FULL))
                && (waterVolume?.toIntOrNull() ?: return true) >=
                if (newFirmware) WaterLevelForCleaning2_10 else WaterLevelForCleaning
    }

    val dripTrayReadyForCleaning: Boolean
        get() {
            // A null dripTray is not REMOVED, so only the capacity can fail it: "250" is below 300
            // and returns false.
            return dripTray != MachinePartStatuses.REMOVED
                && (dripTrayCapacity?.toIntOrNull() ?: return true) >= DripTrayCapacityForCleaning
        }

    val residueBinReadyForCleaning: Boolean
        get() {
            // FULL or REMOVED fail at once; otherwise a capacity such as "80" falls below the 100
            // threshold and returns false.
            return (residueBin !in listOf(MachinePartStatuses.FULL, MachinePartStatuses.REMOVED))
                && (residueBinCapacity?.toIntOrNull() ?: return true) >= ResidueBinCapacityForCleaning
        }

    data class BrewingBlocker(
        val show: Boolean,
        val type: DeviceNotificationType
    )

    // Always returns five entries in a fixed order, each gated on connected; water counts as
    // missing for EMPTY, REMOVED or EMPTYORREMOVED.
    fun getRecipesBlockers(): List<BrewingBlocker> = listOf(
        BrewingBlocker(connected && isRecovering, DeviceNotificationType.RECOVERING),
        BrewingBlocker(connected && isError, DeviceNotificationType.MACHINE_ERROR),
        BrewingBlocker(connected && waterTank in listOf(
            MachinePartStatuses.EMPTY,
            MachinePartStatuses.REMOVED,
            MachinePartStatuses.EMPTYORREMOVED
        ), DeviceNotificationType.NO_WATER),
        BrewingBlocker(connected && isCleaning, DeviceNotificationType.CLEANING),
        BrewingBlocker(connected && isHopperFlush, DeviceNotificationType.HOPPER_FLUSH)
    )

    // This blocker is not part of either list, so it shows up only for callers that ask for it
    // directly.
    fun getDripTrayBlocker(): BrewingBlocker = BrewingBlocker(
        connected && dripTray == MachinePartStatuses.REMOVED,
        DeviceNotificationType.DRIP_TRAY_REMOVED
    )
    // Returns three entries, and the residue bin can raise REMOVED or FULL but never both, since
    // it holds a single status.
    fun getBrewingBlockers(): List<BrewingBlocker> = listOf(
        BrewingBlocker(connected && residueBin == MachinePartStatuses.REMOVED, DeviceNotificationType.RESIDUE_BIN_REMOVED),
        BrewingBlocker(connected && residueBin == MachinePartStatuses.FULL,
            DeviceNotificationType.RESIDUE_BIN_FULL
        ),

        BrewingBlocker(
            connected && hopperReservoir == MachinePartStatuses.EMPTY,
            DeviceNotificationType.HOPPER_EMPTY
        )
    )
}
