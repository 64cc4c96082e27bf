/*
 * Holds a mutable share token and a suspending refresh that yields its replacement.
 */
package com.bravitra.api.interceptor

abstract class SharedTokenRefresher(var token: String) {
    abstract suspend fun refreshToken(): Result<String>
}
