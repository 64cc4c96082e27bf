/*
 * Buckets an RSSI reading into four signal levels. The thresholds are strict, so -67 is GOOD, -70
 * is MEDIUM, and -80 or lower is BAD.
 */
package com.bravitra.devicesdk.model

enum class WifiSignalStrength {
    BEST, GOOD, MEDIUM, BAD;

    companion object {
        private const val BadSignal = -80
        private const val MediumSignal = -70
        private const val GoodSignal = -67

        fun valueOf(rssi: Int): WifiSignalStrength {
            return when {
                rssi > GoodSignal -> BEST
                rssi > MediumSignal -> GOOD
                rssi > BadSignal -> MEDIUM
                else -> BAD
            }
        }
    }
}
