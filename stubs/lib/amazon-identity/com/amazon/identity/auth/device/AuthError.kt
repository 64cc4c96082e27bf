// Stand-in for the sign-in library of com.amazon.identity.auth.device: the error type its listener
// takes. The stand-in's sign-in never fails, so none is made.
package com.amazon.identity.auth.device

class AuthError private constructor() : Exception()
