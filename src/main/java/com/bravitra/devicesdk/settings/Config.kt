/*
 * Holds fixed key store name and password constants, plus a mutable endpoint that is null until
 * assigned and a mutable certificate path.
 */
package com.bravitra.devicesdk.settings

@Suppress("SpellCheckingInspection")
internal object Config {
    internal const val KEY_STORE_NAME = "devicecrt"
    internal const val KEY_STORE_PASS = "device-keystore"
    var IOT_AWS_ENDPOINT: String? = null
    var CERT_PATH: String = ""
}
