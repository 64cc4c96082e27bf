package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.devicesdk.DeviceManager

/**
 * Local state is wiped before the server call, so the user ends up logged out here even if that
 * call fails.
 */
suspend fun logOut() {
    UsersRepository.setUser(null)
    BeanlistsRepository.setBeanlist(null)
    CartsRepository.setCart(null)
    DevicesRepository.setLastDeviceThingName(null)
    DevicesRepository.coffeeBacklog = null
    DevicesRepository.setCoffeeMakerNotifications(mutableListOf())
    NotificationsRepository.clearSpinnNotifications()
    FavoritesRepository.clearFavorites()
    DeviceManager.resetState()
    DevicesRepository.removeAll()
    NotificationsRepository.unsubscribePush()
    // Keep a copy so the server session can still be closed after the local token is cleared
    val token = UsersRepository.token.value?.copy()
    UsersRepository.setToken(null)
    // With no stored token, only the local state is reset.
    if (token != null) {
        RestClient.authFunctionsApi.logOut(token)
    }
}
