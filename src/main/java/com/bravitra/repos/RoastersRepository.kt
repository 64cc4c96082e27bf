/*
 * Exposes roaster and product lookups as suspend functions that hold no state. Each function makes
 * one RestClient API call inside apiCall and returns the resulting Result.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.marketplace.business.InlineResponseProducts
import com.bravitra.model.marketplace.business.InlineResponseRoasters

object RoastersRepository {

    suspend fun getRoasterProducts(roasterSlug: String): Result<InlineResponseProducts> = apiCall {
        RestClient.productsFunctionsApi.roasterProductsGet(roasterSlug)
    }

    /**
     * A lookup by path returns the same InlineResponseRoasters type as the list queries.
     */
    suspend fun getRoasterByPath(roasterPath: String): Result<InlineResponseRoasters> = apiCall {
        RestClient.roasterFunctionsApi.roasterGetByPath(roasterPath)
    }


    /**
     * Requires limit, while every other filter defaults to null and is passed to
     * marketplaceRoastersGet unchanged.
     */
    suspend fun getRoasters(
        offset: Int? = null,
        page: Int? = null,
        limit: Int,
        search: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        maxDistance: Double? = null,
        sort: String? = null
    ): Result<InlineResponseRoasters> = apiCall {
        RestClient.roasterFunctionsApi.marketplaceRoastersGet(
            offset = offset,
            page = page,
            limit = limit,
            search = search,
            latitude = latitude,
            longitude = longitude,
            maxDistance = maxDistance,
            sort = sort
        )
    }

    /**
     * Calling getRoasters() with no arguments resolves to this overload, because the marketplace
     * version has no default for limit.
     */
    suspend fun getRoasters(limit: Int? = null): Result<InlineResponseRoasters> = apiCall {
        RestClient.roasterFunctionsApi.roastersGet(limit)
    }

    suspend fun getFeaturedRoasters(): Result<InlineResponseRoasters> = apiCall {
        RestClient.roasterFunctionsApi.featuredRoastersGet()
    }
}
