/*
 * Passes the given Token unchanged to the auth API's refresh call and returns its result.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.data.Token

suspend fun refreshToken(token: Token) =
    RestClient.authFunctionsApi.refreshToken(token = token)
