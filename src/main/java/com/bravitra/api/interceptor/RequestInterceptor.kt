package com.bravitra.api.interceptor

import com.bravitra.api.RestClient
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * Interceptor class for setting the common headers of the request
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", RestClient.connectivityManager.userAgent)

        // Offline requests may only be served from cache, accepting entries up to 28 days stale
        // (2419200 seconds).
        if (!RestClient.connectivityManager.isNetworkAvailable) {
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
            // An IOException is rethrown so callers see the network failure; other exceptions
            // become a synthetic 404 with the exception text in braces as body.
            if (e is IOException) throw e
            response = Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .code(404)
                .request(original)
                .message("Server is unreachable, please try again later.")
                .body(("{$e}").toResponseBody())
                .build()

        }

        return response
    }

}
