/*
 * Sends password and email together through the generic updateUser call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.user.UpdateUserBody
import retrofit2.Response

suspend fun updatePassword(
    password: String,
    email: String
): Response<User> {
    // Other UpdateUserBody fields are left at defaults.
    return RestClient.userFunctionsApi
        .updateUser(UpdateUserBody(password = password, email = email))
}
