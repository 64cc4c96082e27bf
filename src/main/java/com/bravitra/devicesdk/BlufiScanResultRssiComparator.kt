/*
 * Orders Blufi scan results by descending rssi, so the strongest signal comes first.
 */
package com.bravitra.devicesdk

import blufi.espressif.response.BlufiScanResult
import kotlin.comparisons.compareValues

private class BlufiScanResultRssiComparator : java.util.Comparator<BlufiScanResult> {
    override fun compare(first: BlufiScanResult, second: BlufiScanResult): Int {
        // The swapped arguments reverse the order, so -40 sorts before -70.
        return compareValues(second.rssi, first.rssi)
    }

}
