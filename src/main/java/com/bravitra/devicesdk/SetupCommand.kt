package com.bravitra.devicesdk

/**
 * Ordinals follow declaration order, so reordering entries changes ordinal values and compareTo
 * results.
 */
enum class SetupCommand {

    /**
     * Command to trigger the scan to find the device
     */
    START_SCAN_FOR_DEVICE,

    /**
     * Command to trigger the connection to the device
     */
    CONNECT_TO_DEVICE,

    /**
     * Command to trigger the wifi (SSID) scan
     */
    SCAN_WIFI,

    /**
     * Command to trigger the wifi connection
     */
    CONNECT_TO_WIFI,

    /**
     * Command to trigger the device registration
     */
    REGISTER_DEVICE,

    /**
     * Request device status from AWS shadow
     */
    GET_SHADOW
}
