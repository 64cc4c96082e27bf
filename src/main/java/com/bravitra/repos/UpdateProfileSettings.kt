/*
 * Sends names, email and picture URL to updateUser in one body.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.user.UpdateUserBody
import retrofit2.Response

suspend fun updateProfileSettings(
    fname: String,
    lname: String,
    email: String,
    userPicUrl: String
): Response<User> {
    // userPicUrl is sent as profileImage; fname and lname become firstName and lastName.
    return RestClient.userFunctionsApi.updateUser(
        UpdateUserBody(
            firstName = fname,
            lastName = lname,
            email = email,
            profileImage = userPicUrl
        )
    )
}
