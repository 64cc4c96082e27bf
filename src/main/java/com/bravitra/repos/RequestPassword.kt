/*
 * Builds an UpdateUserBody with only the email set, leaving the other fields at their defaults,
 * and posts it to the password request call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.user.UpdateUserBody

suspend fun requestPassword(email: String) = RestClient.userFunctionsApi.usersRequestPasswordPost(
    body = UpdateUserBody(email = email)
)
