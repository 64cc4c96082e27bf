package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.InlineResponseProducts
import retrofit2.Response

// Second parameter keeps its default; up to 16 products are requested.
suspend fun getSuggestedProducts(quizId: String): Response<InlineResponseProducts> =
    RestClient.userFunctionsApi.getSuggestedProducts(quizId, limit = 16, active = true)
