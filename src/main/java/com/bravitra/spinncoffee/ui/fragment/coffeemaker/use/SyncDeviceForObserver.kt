package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Device
import com.bravitra.repos.DevicesRepository

/**
 * If the old and the new Device objects have the same certificate and that certificate is
 * available locally, the new Device object is simply set as active.
 * Otherwise the device and its certificate are synced through DevicesRepository and, on success,
 * the synced Device object is connected.
 */
internal suspend fun CoffeeMakerInitialFragment.selectDevice(
    oldDevice: Device,
    newDevice: Device
) {
    // Both checks are needed: a matching certificate does not mean it is stored locally.
    if (oldDevice.certificate == newDevice.certificate &&
        DeviceManager.isCertificateAvailable(newDevice)) {
        // Same certificate and it is available locally, so only the active device is updated.
        DevicesRepository.setDevice(newDevice)
    } else {
        // The certificate changed or is not available locally, so a full sync is needed.
        DevicesRepository.syncDeviceAndCertificate(newDevice).onSuccess {
            // Connects the device returned by the sync; if the sync fails, nothing connects.
            DeviceManager.connect(it)
        }
    }
}
