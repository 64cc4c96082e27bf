/*
 * Orders Android scan results by descending rssi, because the swapped arguments put -40 before
 * -70.
 */
package com.bravitra.devicesdk

import android.bluetooth.le.ScanResult
import kotlin.comparisons.compareValues

private class ScanResultRssiComparator : java.util.Comparator<ScanResult> {
    override fun compare(first: ScanResult, second: ScanResult): Int {
        return compareValues(second.rssi, first.rssi)
    }

}
