/*
 * Acts as OkHttp's Authenticator for 401 replies, under a lock so only one refresh runs at a time.
 * If the failed request carried an older access token than the stored one, another call already
 * refreshed it, and the request is resent with the current token. Otherwise the refresh API runs
 * blocking, the handler receives the new token and account, and the request is rebuilt. Returning
 * null makes OkHttp hand the 401 to the caller; logout is triggered unless the failure looks
 * transient.
 */
package com.bravitra.api.interceptor

import com.bravitra.api.RestClient
import com.bravitra.localstorage.shared.SharedPrefs
import java.net.HttpURLConnection
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val tokenAuthenticatorHandler: ITokenAuthenticatorHandler
) : Authenticator {
    private val lock = ReentrantLock()

    override fun authenticate(route: Route?, response: Response): Request? {
        // A 401 on a request that was already retried, meaning it has one prior response, gives
        // count 2 and stops here, which prevents an endless retry loop.
        if (responseCount(response) > 1) return null
        try {
            lock.lock()
            val userToken = SharedPrefs.userToken
            val responseTokenHeader = response.request.header("Authorization")
            // Built the same way the interceptors build the header, so an exact string compare
            // tells whether the request used the stored token.
            val currentAccessToken = "Bearer " + (userToken?.accessToken ?: "")
            // With no way to refresh, the request is resent unchanged; its next 401 then ends at
            // the count check.
            if (userToken == null || userToken.refreshToken.isNullOrBlank()) return response.request

            val shareToken = RestClient.sharedTokenRefresher?.token

            // Example: a request was sent with "Bearer A" while the stored token is now B; the
            // strings differ, so the request is resent with B and no refresh call is made.
            return if (responseTokenHeader != currentAccessToken) {
                val requestBuilder = response.request.newBuilder()
                    .addHeader(HEADER_KEY_ACCEPT, "application/json")
                    .addHeader("User-Agent", RestClient.connectivityManager.userAgent)
                    .addHeader("Connection", "close")
                    .removeHeader("Authorization")
                    .addHeader("Authorization", "Bearer " + (userToken.accessToken ?: ""))

                shareToken?.let {
                    requestBuilder.removeHeader("Authorization-Share-Token")
                    try {
                        requestBuilder.addHeader("Authorization-Share-Token", it.trim())
                    } catch (e: Exception) {
                    }
                }

                requestBuilder.build()
            } else {
                try {
                    // The lock is held during this blocking call, so parallel 401s wait, then see
                    // the new token and take the branch above.
                    val result = runBlocking {
                        RestClient.authFunctionsApi.refreshToken(userToken)
                    }
                    if (result.isSuccessful) {
                        val newToken = result.body()?.token

                        // A successful reply with no usable access token is treated as an ended
                        // session.
                        if (newToken?.accessToken.isNullOrBlank()) {
                            // Logging out the user
                            tokenAuthenticatorHandler.logOut()
                            null
                        } else {
                            // The handler receives the token and account before the retried
                            // request is built.
                            tokenAuthenticatorHandler.setToken(newToken)
                            tokenAuthenticatorHandler.setUser(result.body()?.account)

                            val requestBuilder = response.request.newBuilder()
                                .addHeader(HEADER_KEY_ACCEPT, "application/json")
                                .addHeader("User-Agent", RestClient.connectivityManager.userAgent)
                                .addHeader("Connection", "close")
                                .removeHeader("Authorization")
                                .addHeader("Authorization", "Bearer " + (newToken?.accessToken?:""))

                            shareToken?.let {
                                requestBuilder.removeHeader("Authorization-Share-Token")
                                try {
                                    requestBuilder.addHeader("Authorization-Share-Token", it.trim())
                                } catch (e: Exception) {
                                }
                            }

                            requestBuilder.build()
                        }
                    } else {
                        // Only the timeout, bad gateway, unavailable and gateway timeout codes
                        // keep the session. For example, a 503 returns null without logout, while
                        // a 400 logs out.
                        if (!listOf(
                                HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                                HttpURLConnection.HTTP_BAD_GATEWAY,
                                HttpURLConnection.HTTP_UNAVAILABLE,
                                HttpURLConnection.HTTP_GATEWAY_TIMEOUT
                            ).contains(
                                result.code()
                            )
                        ) {
                            // The user is logged out here
                            tokenAuthenticatorHandler.logOut()
                        }
                        null
                    }
                } catch (e: Exception) {
                    // A thrown error during refresh, such as a network failure, gives up without
                    // logging out.
                    null
                }
            }
        } finally {
            // Runs on every return path inside the try, including the early ones.
            lock.unlock()
        }
    }

    private fun responseCount(response: Response): Int {
        var result = 1
        var r: Response? = response
        while (r?.priorResponse != null) {
            r = r.priorResponse
            result++
        }
        return result
    }

    companion object {
        private const val HEADER_KEY_ACCEPT = "Accept"
    }
}
