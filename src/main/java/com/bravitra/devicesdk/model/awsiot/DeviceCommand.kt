/*
 * Lists device commands, each with a one-byte code in value.
 */
package com.bravitra.devicesdk.model.awsiot

enum class DeviceCommand(val value: Byte ) {
    NONE(0x0),
    SWITCH_ON(0x01),
    SWITCH_OFF(0x02),
    START(0x03),
    STOP(0x04),
    SELECT_RECIPE(0x05),
    PREPARE_RECIPE(0x06),
    REBOOT(0x07),
    RESET_GRINDER_COUNTER(0x08),
    HOPPER_FLUSH(0x11);

    /**
     * Formats value as two lowercase hex digits, so HOPPER_FLUSH gives "11" and NONE gives "00".
     */
    override fun toString(): String {
        return  String.format("%02x",this.value)
    }

}
