/*
 * Wraps the given access token in an AuthBody and posts it to the auth API's Amazon login call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.AuthBody

suspend fun loginAmazon(accessToken: String) =
    RestClient.authFunctionsApi.loginAmazonPost(loginInfo = AuthBody(accessToken))
