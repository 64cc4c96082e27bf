/*
 * Turns suspending Retrofit calls into Kotlin Result values, with an ApiError on every failure.
 * apiCall returns the body of a successful response; otherwise parseError builds the error from
 * the error body, decoded with a converter from RestClient. Exceptions go to processNetworkError,
 * except cancellation.
 */
package com.bravitra.api

import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.base.MarketplaceError
import com.bravitra.model.marketplace.business.data.Message
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

suspend fun <T : Any> apiCall(call: suspend () -> Response<T>): Result<T> =
    try {
        val response = call()
        // A successful response with a null body also fails through parseError, because takeIf and
        // let both yield null.
        response.body().takeIf { response.isSuccessful }?.let { Result.success(it) }
            ?: Result.failure(parseError(response))
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as a network
        // failure.
        throw e
    } catch (t: Throwable) {
        processNetworkError<T>(t)
    }

fun parseError(response: Response<*>): ApiError {
    val converter = RestClient.createConverter<MarketplaceError>(MarketplaceError::class.java)
    val vendorError = response.errorBody()?.let { body ->
        try {
            converter.convert(body) as MarketplaceError
        } catch (e: IOException) {
            // An unreadable error body gives null, so the status-only message below is used.
            null
        }
    }
    val errors: Message? = vendorError?.errors
    // Without an error code or message, or on 401, only the HTTP status is reported
    return if (errors?.code == null && errors?.message == null || response.code() == 401) {
        ApiError("Server responded with code ${response.code()}",
            null,
            response.code(),
            errors?.customErrors
        )
    } else if (errors.message == null) {
        // Reached only when the vendor sent a code but no message and the status is not 401.
        ApiError(
            "Server responded with code ${errors.code ?: response.code()}",
            errors.code,
            response.code(),
            errors.customErrors
        )
    } else {
        ApiError(
            "Error ${errors.code ?: response.code()}: ${errors.message}",
            errors.code,
            response.code(),
            errors.customErrors
        )
    }
}

private fun <T : Any> processNetworkError(t: Throwable): Result<T> {
    val error = when (t) {
        is IOException -> ApiError("We couldn't contact the server, please check your internet settings and try again.")
        is IllegalStateException -> ApiError("We had difficulties communicating with the server, please retry.")
        else -> ApiError("An error occurred, please retry at a later time.")
    }
    // Keeps the original throwable on the error so callers can still inspect the cause.
    error.retrofitError = t
    return Result.failure(error)
}
