/*
 * Registers the current device for coffee-ready notifications, passing along whether push
 * permission is granted.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.util.NotificationUtils

/**
 * Subscribes the current device for the coffee-ready notification.
 */
internal suspend fun subscribeCoffeeReady() {
    // With no device, a null thing name is passed through.
    NotificationsRepository.subscribeCoffeeReady(
        DeviceManager.device?.thingName,
        NotificationUtils.isPushPermissionsGranted(),
    )
}
