/*
 * Byte color codes: of() returns BLACK only for text that parses to 4, and SILVER otherwise.
 */
package com.bravitra.model.iot

enum class DeviceColor(val value: Byte) {
    SILVER(0x01), BLACK(0x04);

    companion object {
        fun of(value: String?) = if (value?.toByteOrNull() == BLACK.value) BLACK else SILVER
    }
}
