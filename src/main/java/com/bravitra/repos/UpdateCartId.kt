/*
 * Sets the user's cartId through updateUser; the body names only cartId, so other fields take
 * their declared defaults.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.user.UpdateUserBody
import retrofit2.Response

suspend fun updateCartId(cartId: String): Response<User> {
    return RestClient.userFunctionsApi.updateUser(UpdateUserBody(cartId = cartId))
}
