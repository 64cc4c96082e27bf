/*
 * Holds machine status names as string constants in three blank-line groups; each value equals its
 * constant's name except RECOVERING_148, whose value is 148.
 */
package com.bravitra.devicesdk.model.awsiot.shadowparts

internal object MachineStatuses {
    const val MACHINEERROR = "MACHINEERROR"
    const val READY = "READY"
    const val STANDBY = "STANDBY"
    const val PREPAREDRINK = "PREPAREDRINK"
    const val ACTIVE = "ACTIVE"
    const val CLEANING = "CLEANING"
    const val SPECIALTASK = "SPECIALTASK"

    const val EXPELL = "EXPELL"
    const val UNDEFINED = "UNDEFINED"
    const val INACTIVE = "INACTIVE"

    const val RECOVERY = "RECOVERY"
    const val RECOVERING = "RECOVERING"
    const val RECOVERING_148 = "148"
}
