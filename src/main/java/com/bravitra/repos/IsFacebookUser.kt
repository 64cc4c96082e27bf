/*
 * Passes the email unchanged to the auth functions API's Facebook-registration check and returns
 * the raw Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.InlineResponseIsFacebookAccount
import retrofit2.Response

suspend fun isFacebookUser(email: String): Response<InlineResponseIsFacebookAccount> = RestClient.authFunctionsApi.checkUserRegisteredViaFacebookGet(email)
