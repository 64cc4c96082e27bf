/*
 * Reports, on the IO dispatcher, whether the device's profile certificate can be used from the
 * local keystore. It is true only when the keystore file exists, the certificate id is non-null
 * and that id is an alias in the keystore. A null certificate or a null id gives false.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper
import com.bravitra.devicesdk.settings.Config
import com.bravitra.model.iot.Device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// check if device certificate is available
internal suspend fun Device.isCertificateAvailable(): Boolean = withContext(Dispatchers.IO) {
    // first check if keystore present
    if (AWSIotKeystoreHelper.isKeystorePresent(Config.CERT_PATH, Config.KEY_STORE_NAME)) {
        // then check if current certificate from profile available in keystore
        certificate?.id?.let { id ->
            try {
                // If this lookup throws, the alias is treated as unusable: it is deleted, and
                // false is returned even when the delete also fails.
                AWSIotKeystoreHelper.keystoreContainsAlias(id, Config.CERT_PATH, Config.KEY_STORE_NAME, Config.KEY_STORE_PASS)
            } catch (e: Exception) {
                try {
                    AWSIotKeystoreHelper.deleteKeystoreAlias(id, Config.CERT_PATH, Config.KEY_STORE_NAME, Config.KEY_STORE_PASS)
                } catch (e: Exception) {
                    println("Error while deleting certificate")
                }
                false
            }
        } ?: false
    } else {
        false
    }
}
