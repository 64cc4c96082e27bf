// Stand-in for the sign-in library of com.amazon.identity.auth.device: a granted sign-in and its
// access token (see AuthorizationManager for the token's form).
package com.amazon.identity.auth.device.api.authorization

class AuthorizeResult internal constructor(val accessToken: String)
