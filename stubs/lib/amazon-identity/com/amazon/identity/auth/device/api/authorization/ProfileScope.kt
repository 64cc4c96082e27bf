// Stand-in for the sign-in library of com.amazon.identity.auth.device: the profile permission.
package com.amazon.identity.auth.device.api.authorization

class ProfileScope private constructor() : Scope {
    companion object {
        fun profile(): Scope = ProfileScope()
    }
}
