/*
 * Declares the callbacks a fragment's host gives to sign-in code: a RequestContext and a handler
 * for successful logins.
 */
package com.bravitra.spinncoffee.ui.fragment.auth

import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.bravitra.model.marketplace.user.AuthResponse

interface AuthHandler{
    val requestContext: RequestContext
    fun onLoginSuccess(data: AuthResponse)
}
