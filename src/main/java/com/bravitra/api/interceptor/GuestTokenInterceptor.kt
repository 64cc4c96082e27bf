/*
 * Decorates requests like the other interceptors, and also sends the share token held by
 * RestClient.sharedTokenRefresher. The whole intercept runs under one lock, so concurrent calls
 * through this instance go one at a time. A 403 is handed to authenticate, which reads the error
 * body and, for INVALID_SHARE_TOKEN, refreshes the share token synchronously and returns a rebuilt
 * request. The result of authenticate is proceeded once more, or the 403 is returned if it gives
 * null.
 */
package com.bravitra.api.interceptor

import com.bravitra.api.RestClient
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.marketplace.base.MarketplaceError
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor class for setting authenticated user information to the request header
 */
class GuestTokenInterceptor : Interceptor {

    /**
     * Guards intercept so that one share token refresh finishes before other requests build their
     * headers.
     */
    private val lock = ReentrantLock()

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            lock.lock()
            val original = chain.request()

            val requestBuilder = original.newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", RestClient.connectivityManager.userAgent)

            SharedPrefs.userToken?.let { token ->
                requestBuilder.addHeader("Authorization", "Bearer " + (token.accessToken ?: ""))
                    .addHeader("Connection", "close")
            }

            RestClient.sharedTokenRefresher?.token?.let { shareToken ->
                requestBuilder.removeHeader("Authorization-Share-Token")
                try {
                    // OkHttp rejects header values with illegal characters by throwing; the
                    // request then goes out without a share token.
                    requestBuilder.addHeader("Authorization-Share-Token", shareToken.trim())
                } catch (e: Exception) {
                }
            }

            requestBuilder.addHeader("Accept-Language", "en, en-us;q=0.8, en;q=0.7")

            if (!RestClient.connectivityManager.isNetworkAvailable) {
                requestBuilder.addHeader(
                    "Cache-Control",
                    "public, only-if-cached, max-stale=2419200"
                )
            }

            val request = requestBuilder.build()

            val response = try {
                chain.proceed(request)
            } catch (e: Exception) {
                if (e is IOException) throw e
                Response.Builder()
                    .protocol(Protocol.HTTP_1_1)
                    .code(404)
                    .request(original)
                    .message("Server is unreachable, please try again later.")
                    .body("{$e}".toResponseBody())
                    .build()
            }

            // A 403 whose refresh does not apply still makes authenticate return the same request,
            // so that request is sent a second time.
            return if (response.code == 403) {
                val newRequest = authenticate(response)
                if (newRequest != null) {
                    chain.proceed(newRequest)
                } else response
            } else response

        } finally {
            lock.unlock()
        }


    }

    /**
     * Counts this response plus each priorResponse link; a response with one prior response gives
     * 2.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var r: Response? = response
        while (r?.priorResponse != null) {
            r = r.priorResponse
            result++
        }
        return result
    }

    private fun authenticate(response: Response): Request? {
        // A response that already follows an earlier one gets no retry, and intercept returns the
        // 403 itself.
        if (responseCount(response) > 1) {
            return null
        }

        val errorConverter = RestClient.createConverter(MarketplaceError::class.java)
        response.body?.let { body ->
            val source = body.source()
            // Buffers the entire body; reading a clone of the buffer leaves the original bytes
            // readable for whoever receives the returned response.
            source.request(Long.MAX_VALUE)
            val errorBody = source.buffer.clone().readString(Charset.forName("UTF-8"))
            // A body the converter cannot parse gives null, which ends in the unchanged request.
            val error = try {
                if (response.body != null) errorConverter.convert(errorBody.toResponseBody()) as MarketplaceError? else null
            } catch (e: IOException) {
                null
            }

            if (error?.errors?.code == "INVALID_SHARE_TOKEN" && RestClient.sharedTokenRefresher != null) {
                // runBlocking stalls this OkHttp thread while it still holds the lock, so other
                // requests wait until the refresh ends.
                val result = runBlocking { RestClient.sharedTokenRefresher?.refreshToken() }
                result?.let {
                    // A failed result, or a success holding null, falls through to resending the
                    // old request.
                    if (it.isSuccess) {
                        it.getOrNull()?.let { newToken ->
                            val requestBuilder = response.request.newBuilder()
                                .removeHeader("Authorization-Share-Token")
                            try {
                                requestBuilder.addHeader("Authorization-Share-Token", newToken.trim())
                            } catch (e: Exception) {
                            }
                            return requestBuilder.build()
                        }
                    }
                }
            }
        }
        return response.request
    }

}
