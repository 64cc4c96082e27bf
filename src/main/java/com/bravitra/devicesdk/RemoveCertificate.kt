/*
 * Deletes a device's certificate alias from the AWS IoT keystore at the configured path and store.
 * It does nothing for a null device, for a device DeviceManager reports as having no certificate,
 * or for a certificate with a null id.
 */
package com.bravitra.devicesdk

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.settings.Config
import com.bravitra.model.iot.Device

internal suspend fun removeCertificate(device: Device?) {
    if (device == null) return
    if (DeviceManager.isCertificateAvailable(device)) {
        val id = device.certificate?.id
        if (id != null) {
            try {
                AWSIotKeystoreHelper.deleteKeystoreAlias(
                    id,
                    Config.CERT_PATH,
                    Config.KEY_STORE_NAME,
                    Config.KEY_STORE_PASS
                )
            } catch (e: AmazonClientException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
