/*
 * Runs the given suspending auth request once and returns its Response unchanged.
 */
package com.bravitra.repos

import com.bravitra.model.marketplace.user.InlineResponseAuth
import retrofit2.Response

suspend fun authCall(call: suspend () -> Response<InlineResponseAuth>): Response<InlineResponseAuth> = call.invoke()
