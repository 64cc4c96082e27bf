/*
 * Calls deleteAccountData on the user functions API with no arguments and returns the raw
 * Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.Success
import retrofit2.Response

suspend fun deleteAccountData(): Response<Success> = RestClient.userFunctionsApi.deleteAccountData()
