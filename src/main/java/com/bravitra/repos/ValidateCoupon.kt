/*
 * Posts a coupon code to the user functions API for validation and returns the PromoCode Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.data.PromoCode
import retrofit2.Response

suspend fun validateCoupon(code: String): Response<PromoCode> = RestClient.userFunctionsApi.couponValidatePost(code)
