/*
 * Runs the app startup sequence in one coroutine. The steps are remote config, app settings,
 * referral settings, token-based auto login and then cart restoration. They run in order because
 * the user returned by autoLogin decides which cart loadCart restores. Login also subscribes to
 * push and sets up the Intercom identity. The returned Job lets callers wait for or cancel the
 * whole sequence.
 */
package com.bravitra.spinncoffee.tasks

import com.bravitra.model.marketplace.business.data.AppSettings
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.util.NotificationUtils

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What tasks should be executed when the app is initializing
 */
object LoadAppTask {
    /**
     * The function itself never suspends: it launches in the given scope and returns the Job at
     * once.
     */
    suspend fun launchLoadAppJobAsync(coroutineScope: CoroutineScope): Job =
        coroutineScope.launch {
            // Cargo la configuración y verifico si el usuario ya está logueado
            AppSettingsRepository.loadRemoteConfig()
            // The returned settings are discarded here. A fetch happens only when the repository
            // has no cached settings.
            loadConfig()
            AppSettingsRepository.loadReferralSettings()
            val user = autoLogin()

            loadCart(user)
        }

    /**
     * Load [AppSettings] from [AppSettingsRepository]
     *
     * By default I use the cached one,
     * if it is null, I use [AppSettingsRepository.loadAppSettings]
     */
    private suspend fun loadConfig(): AppSettings? =
        AppSettingsRepository.appSettings
            ?: AppSettingsRepository.loadAppSettings()

    /**
     * A missing stored token or a failed refresh gives null, which logs Intercom in as an
     * unidentified user. A successful refresh with a blank user id subscribes to push but performs
     * no Intercom login.
     */
    private suspend fun autoLogin(): User? {
        val authResponse =
            UsersRepository.token.value?.let { UsersRepository.refreshToken(it).getOrNull() }

        if (authResponse != null) {
            NotificationUtils.subscribePush()

            val user = authResponse.user

            if (user.id.isNotBlank()) {
                val intercomRegistration = Registration.create().withUserId(user.id)

                if (!user.email.isNullOrBlank()) {
                    intercomRegistration.withUserAttributes(
                        UserAttributes.Builder().withUserId(user.id)
                            .withName(user.fullName).withEmail(user.email)
                            .build()
                    )
                }

                // The hash is set before loginIdentifiedUser, so it applies to that login.
                val intercomHash = user.intercomHash
                if (!intercomHash.isNullOrBlank()) {
                    Intercom.client().setUserHash(intercomHash)
                }

                Intercom.client().loginIdentifiedUser(intercomRegistration)
            }
        } else {
            Intercom.client().loginUnidentifiedUser()
        }

        return authResponse?.user
    }

    private suspend fun loadCart(user: User?) {
        val userCartId = user?.cartId
        // The user's own cartId wins. If it is blank, the cart already held by CartsRepository is
        // used, for example a user cartId of "" and a local cart "c1" gives "c1".
        val cartId = if (userCartId.isNullOrBlank()) CartsRepository.cart.value?.id
        else userCartId

        // A failed fetch becomes null, and setCart(null) then clears any cart held locally.
        val cart = if (cartId.isNullOrBlank()) null else CartsRepository.getCart(cartId).getOrNull()

        CartsRepository.setCart(cart)

        if (user != null) {
            // This holds only when the id came from the local fallback, as with "c1" above. The
            // server record is updated first, then the in-memory user is updated and stored.
            if (userCartId.isNullOrBlank() && cartId.isNullOrBlank().not()) {
                // Guardo el nuevo id del cart
                UsersRepository.updateCartId(cartId ?: "")
                user.cartId = cartId

                UsersRepository.setUser(user)
            }
        }
    }
}
