// Stand-in for the sign-in library of com.amazon.identity.auth.device: a sign-in request, answered
// through its RequestContext.
package com.amazon.identity.auth.device.api.authorization

import com.amazon.identity.auth.device.api.workflow.RequestContext

class AuthorizeRequest private constructor(internal val requestContext: RequestContext?) {

    class Builder(private val requestContext: RequestContext?) {
        // The one sign-in here grants every permission asked for, so the scopes are not kept.
        fun addScopes(vararg scopes: Scope): Builder = this

        fun build(): AuthorizeRequest = AuthorizeRequest(requestContext)
    }
}
