/*
 * Wraps the given access token in an AuthBody and posts it to the auth API's Facebook login call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.AuthBody

suspend fun loginFacebook(accessToken: String) =
    RestClient.authFunctionsApi.loginFacebookPost(loginInfo = AuthBody(accessToken))
