/*
 * Stores a device's certificate PEM and private key in the AWS IoT keystore under the certificate
 * id. It returns null on success and an SdkError instead of throwing on failure.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.settings.Config
import com.bravitra.model.iot.Device

internal suspend fun saveCertificate(device: Device): SdkError? {
    val certificate = device.certificate
    // All three values are required, so a missing id, PEM or key returns an error before the
    // keystore is touched.
    if (certificate?.id == null || certificate.certificatePem == null || certificate.certificatePrivateKey == null) {
        return SdkError(SdkError.ErrorType.Internal, "Certificate is empty")
    }
    return try {
        // The old alias is removed first, which leaves only the newly saved pair under this id.
        removeCertificate(device)
        AWSIotKeystoreHelper.saveCertificateAndPrivateKey(
            certificate.id,
            certificate.certificatePem,
            certificate.certificatePrivateKey,
            Config.CERT_PATH,
            Config.KEY_STORE_NAME,
            Config.KEY_STORE_PASS
        )
        null
    } catch (e: Exception) {
        SdkError(SdkError.ErrorType.Internal, "Cannot save certificate ${e.message}")
    }
}
