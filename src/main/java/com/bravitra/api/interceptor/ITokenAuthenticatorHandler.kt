package com.bravitra.api.interceptor

import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Token

/**
 * Callbacks used by the token authenticator to update or clear the user's session.
 */
interface ITokenAuthenticatorHandler {

    /**
     * Implement it to logout the application
     */
    fun logOut()

    /**
     * Implement it to store the new token
     */
    fun setToken(token: Token?)

    /**
     * Implement it to set the new user information
     */
    fun setUser(user: User?)
}
