/*
 * Sends a credit code to the user functions API and returns Retrofit's raw Response, so callers
 * must check the status themselves.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.Success
import retrofit2.Response

suspend fun addCreditCode(code: String): Response<Success> = RestClient.userFunctionsApi.userAddCreditCodesPost(code)
