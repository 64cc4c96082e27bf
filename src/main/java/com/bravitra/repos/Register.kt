/*
 * Sends the given User as the body of the auth API's register call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.User

suspend fun register(user: User) = RestClient.authFunctionsApi.registerPost(user = user)
