// Stand-in for the sign-in library of com.amazon.identity.auth.device: a permission asked for in a
// sign-in.
package com.amazon.identity.auth.device.api.authorization

interface Scope
