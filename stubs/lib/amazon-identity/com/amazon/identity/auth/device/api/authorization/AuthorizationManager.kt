// Stand-in for the sign-in library of com.amazon.identity.auth.device: a plain sign-in that grants
// every request at once, with no account screen and no network.
//
// Token contract: the access token is "amzn-<id>", <id> being 16 lowercase hex digits made at the
// first sign-in and kept in the app's shared preferences (file "identity_auth_device", key "id"),
// so every sign-in of one install gives the same token. A backend stand-in keeps one local account
// per token; the token carries no profile, so such a backend derives it from <id> (user id <id>,
// email user<id>@example.com). The result reaches the listener registered with the request's
// RequestContext on the main thread; a request without a RequestContext is dropped.
package com.amazon.identity.auth.device.api.authorization

object AuthorizationManager {
    fun authorize(request: AuthorizeRequest) {
        val requestContext = request.requestContext ?: return
        requestContext.complete(AuthorizeResult("amzn-" + requestContext.installId()))
    }
}
