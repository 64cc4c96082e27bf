/*
 * Wraps the email and password in a LoginBody and posts it through the auth API's login call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.LoginBody

suspend fun login(email: String, password: String) =
    RestClient.authFunctionsApi.loginPost(loginInfo = LoginBody(email, password))
