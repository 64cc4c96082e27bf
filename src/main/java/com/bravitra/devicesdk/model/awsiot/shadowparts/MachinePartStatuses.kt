/*
 * Holds the part-status strings that DeviceShadow compares its part fields against, so shadow
 * values must match these spellings exactly.
 */
package com.bravitra.devicesdk.model.awsiot.shadowparts

object MachinePartStatuses {
    const val EMPTY = "EMPTY"
    const val EMPTYORREMOVED = "EMPTYORREMOVED"
    const val REMOVED = "REMOVED"
    const val PLACED = "PLACED"
    const val LEVEL1 = "LEVEL1"
    const val LEVEL2 = "LEVEL2"
    const val OK = "OK"
    const val FULL = "FULL"
}
