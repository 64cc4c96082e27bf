package com.bravitra.repos

import android.content.Context
import com.bravitra.api.Api
import com.bravitra.api.interceptor.ITokenAuthenticatorHandler
import com.bravitra.database.Db
import com.bravitra.devicesdk.DeviceSDK
import com.bravitra.localstorage.LocalStorage
import com.bravitra.model.Connectivity
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Token
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlin.UninitializedPropertyAccessException

/**
 * Entry point for the repository layer. [init] sets up local storage, the database,
 * the API clients and the device SDK, and keeps [context] and [appScope] for the repos.
 */
object Repos {
    /** Held weakly so Repos does not keep the context or scope alive. */
    private var _context: WeakReference<Context>? = null
    /**
     * The caller must keep the scope strongly reachable. Once it is collected, appScope throws as
     * if init had never run.
     */
    private var _appScope: WeakReference<CoroutineScope>? = null

    /**
     * Throws until init has run, and again once the context has been garbage collected.
     */
    val context: Context
        get() = _context?.get() ?: throw UninitializedPropertyAccessException("Repos is not initialized")

    val appScope: CoroutineScope
        get() = _appScope?.get() ?: throw UninitializedPropertyAccessException("Repos is not initialized")

    fun init(
        context: Context,
        scope: CoroutineScope,
        marketPlaceUrl: String,
        iotUrl: String,
        awsIotUrl: String,
        logoutHandler: (() -> Unit)? = null,
        cacheDir: File,
        connectivity: Connectivity
    ) {
        // Set before the init calls below, so context and appScope already resolve while those
        // calls run.
        _context = WeakReference(context)
        _appScope = WeakReference(scope)

        LocalStorage.init(context)

        Db.init(context)

        Api.init(marketPlaceUrl, iotUrl, object : ITokenAuthenticatorHandler {
            override fun logOut() {
                // The optional caller hook runs before UsersRepository.logOut.
                logoutHandler?.invoke()
                UsersRepository.logOut()
            }
            override fun setUser(user: User?) { UsersRepository.setUser(user) }
            override fun setToken(token: Token?) { UsersRepository.setToken(token) }
        }, cacheDir, connectivity)

        DeviceSDK.init(context, scope, awsIotUrl)
    }
}
