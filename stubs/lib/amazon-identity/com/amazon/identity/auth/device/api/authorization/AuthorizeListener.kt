// Stand-in for the sign-in library of com.amazon.identity.auth.device: receives the outcome of a
// sign-in through the RequestContext it is registered with.
package com.amazon.identity.auth.device.api.authorization

import com.amazon.identity.auth.device.AuthError

abstract class AuthorizeListener {
    abstract fun onSuccess(result: AuthorizeResult)
    abstract fun onError(ae: AuthError)
    abstract fun onCancel(cancellation: AuthCancellation)
}
