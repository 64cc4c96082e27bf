/*
 * Exposes one entry point that passes the marketplace and IoT base URLs, token authenticator,
 * cache directory and connectivity source unchanged to RestClient.init.
 */
package com.bravitra.api

import com.bravitra.api.interceptor.ITokenAuthenticatorHandler
import com.bravitra.model.Connectivity
import java.io.File

object Api {

    fun init(
        marketPlaceUrl: String,
        iotUrl: String,
        tokenAuthenticator: ITokenAuthenticatorHandler,
        cacheDir: File,
        connectivityManager: Connectivity,
    ) {
        return RestClient.init(marketPlaceUrl, iotUrl, tokenAuthenticator, cacheDir, connectivityManager)
    }
}
