/*
 * Requests the referral link from the user functions API, building a new GetReferralsLink with no
 * arguments for each call.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.data.ReferralLink
import com.bravitra.model.user.GetReferralsLink
import retrofit2.Response

suspend fun getReferralLink(): Response<ReferralLink> = RestClient.userFunctionsApi.getReferralLink(GetReferralsLink())
