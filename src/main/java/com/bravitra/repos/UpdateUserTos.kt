/*
 * Sends an UpdateUserBody that sets only tosAcceptance to updateUser; any other UpdateUserBody
 * fields keep their defaults, and the updated User comes back in the Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.user.UpdateUserBody
import retrofit2.Response

suspend fun updateUserTos(
    tosAcceptance: Boolean
): Response<User> = RestClient.userFunctionsApi.updateUser(
    UpdateUserBody(
        tosAcceptance = tosAcceptance
    )
)
