/*
 * Passes a credit code to userValidateCreditCodesGet and returns the Response, while addCreditCode
 * sends codes to userAddCreditCodesPost instead.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.InlineResponseCreditCodes
import retrofit2.Response

suspend fun validateCreditCode(code: String): Response<InlineResponseCreditCodes> = RestClient.userFunctionsApi.userValidateCreditCodesGet(code)
