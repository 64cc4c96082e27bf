package com.bravitra.model.marketplace.user

import com.bravitra.model.marketplace.user.data.Token

/**
 * Represents login/account creation server response
 */
data class AuthResponse(
        val user : User,
        val token: Token
)
