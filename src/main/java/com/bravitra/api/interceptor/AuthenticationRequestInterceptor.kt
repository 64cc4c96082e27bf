/*
 * Adds JSON accept, user-agent and language headers to each request passing through it, plus
 * bearer authorization when a stored user token exists. When offline it limits the request to the
 * cache, and it turns non-IO failures from the rest of the chain into a local 404 response.
 */
package com.bravitra.api.interceptor

import com.bravitra.api.RestClient
import com.bravitra.localstorage.shared.SharedPrefs
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * Interceptor class for setting authenticated user information to the request header
 */
class AuthenticationRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read once per call, so a token saved later only affects later requests.
        val userToken = SharedPrefs.userToken
        val original = chain.request()

        val requestBuilder = original.newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", RestClient.connectivityManager.userAgent)

        if (userToken != null) {
            // A token whose accessToken is null still yields a header, with the value "Bearer "
            // and nothing after it.
            requestBuilder.addHeader("Authorization", "Bearer " + (userToken.accessToken ?: ""))
                .addHeader("Connection", "close")
        }

        if (!RestClient.connectivityManager.isNetworkAvailable) {
            // With only-if-cached, OkHttp answers from its cache, accepting entries stale by up to
            // the max-stale seconds, and does not go to the network.
            requestBuilder.addHeader(
                "Cache-Control",
                "public, only-if-cached, max-stale=2419200"
            )
        }
        requestBuilder.addHeader("Accept-Language", "en, en-us;q=0.8, en;q=0.7")

        val request = requestBuilder.build()

        var response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // An IOException from the chain is rethrown so callers see the network failure; any
            // other exception becomes a synthetic 404 whose body is "{" + exception text + "}".
            if (e is IOException) throw e
            // The synthetic response points at the original request, not the one with the added
            // headers.
            response = Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .code(404)
                .request(original)
                .message("Server is unreachable, please try again later.")
                .body("{$e}".toResponseBody())
                .build()

        }

        return response
    }

}
