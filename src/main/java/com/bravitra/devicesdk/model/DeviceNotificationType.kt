/*
 * Lists the kinds of device notification, from a lost connection to error recovery.
 */
package com.bravitra.devicesdk.model

enum class DeviceNotificationType {
    CONNECTION_LOST,
    NO_WATER,
    HOPPER_EMPTY,
    RESIDUE_BIN_REMOVED,
    RESIDUE_BIN_FULL,
    DRIP_TRAY_REMOVED,
    CLEANING,
    HOPPER_FLUSH,
    MACHINE_ERROR,
    RECOVERING,
}
