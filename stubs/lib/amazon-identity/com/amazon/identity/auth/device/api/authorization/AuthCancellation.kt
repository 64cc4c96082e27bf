// Stand-in for the sign-in library of com.amazon.identity.auth.device: the cancellation its listener
// takes. The stand-in's sign-in is never cancelled, so none is made.
package com.amazon.identity.auth.device.api.authorization

class AuthCancellation private constructor()
