/*
 * Declares read-only GET endpoints for credits, app settings and referral settings. getCredits
 * queries products with type=credit unless told otherwise.
 */
package com.bravitra.api.rest

import com.bravitra.model.marketplace.business.InlineResponseProducts
import com.bravitra.model.marketplace.business.data.AppSettings
import com.bravitra.model.marketplace.business.data.ReferralSettings
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MarketplaceFunctionsApi {

    /**
     * Access information about available credits
     *
     * @param type type of credits (optional)
     */
    @GET("products")
    suspend fun getCredits(
        @Query("type") type: String = "credit"
    ): Response<InlineResponseProducts>

    @GET("app-settings")
    suspend fun getAppSettings(
        @Query("fields") fields: Array<String> = arrayOf(AppSettings.Fields.COUNTRIES.value, AppSettings.Fields.STATES.value)
    ): Response<AppSettings>

    @GET("app-settings/referral")
    suspend fun getReferralSettings(): Response<ReferralSettings>

}
