/*
 * Turns a Blufi scan result into its toString text, shaped to fit joinToString.
 */
package com.bravitra.devicesdk

import blufi.espressif.response.BlufiScanResult

private val BlufiScanResultToString: (BlufiScanResult) -> CharSequence = { it.toString() }
