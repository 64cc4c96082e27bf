/*
 * Groups BluFi settings: a default MTU length of 128 plus the service, write and notification
 * characteristic UUIDs taken directly from BlufiParameter.
 */
package com.bravitra.devicesdk.settings

import blufi.espressif.params.BlufiParameter

import java.util.UUID

internal object BlufiConstants {
    const val DEFAULT_MTU_LENGTH = 128

    val UUID_SERVICE: UUID = BlufiParameter.UUID_SERVICE
    val UUID_WRITE_CHARACTERISTIC: UUID = BlufiParameter.UUID_WRITE_CHARACTERISTIC
    val UUID_NOTIFICATION_CHARACTERISTIC: UUID = BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC
}
