/*
 * Wraps the product endpoints of RestClient.productsFunctionsApi in a stateless singleton, and
 * each suspend method runs its request inside apiCall. Most methods pass their arguments straight
 * through, while getSimilarProducts unwraps the result to a nullable list and getFeatured is a
 * fixed query built on getProducts.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.ProductWithSlug
import java.math.BigDecimal

object ProductsRepository {
    /**
     * Page size used only by getFeatured; the other methods leave limit to the caller.
     */
    private const val DEFAULT_ITEMS_PER_PAGE = 16

    /**
     * Every filter defaults to null and is forwarded unchanged, except that single_origin is sent
     * as singleOrigin and type as roastType.
     */
    suspend fun getProducts(
        offset: Int? = null,
        page: Int? = null,
        limit: Int? = null,
        search: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        maxDistance: Double? = null,
        language: String? = null,
        minPrice: BigDecimal? = null,
        maxPrice: BigDecimal? = null,
        sort: String? = null,
        organic: Boolean? = null,
        single_origin: Boolean? = null,
        type: List<String>? = null,
        tasting: List<String>? = null,
        country: List<String>? = null,
        sale: Boolean? = null,
        featured: Boolean? = null,
        verified: Boolean? = null,
    ) = apiCall {
        RestClient.productsFunctionsApi.marketplaceRoastsGet(
            offset = offset,
            page = page,
            limit = limit,
            search = search,
            latitude = latitude,
            longitude = longitude,
            maxDistance = maxDistance,
            language = language,
            minPrice = minPrice,
            maxPrice = maxPrice,
            sort = sort,
            organic = organic,
            singleOrigin = single_origin,
            roastType = type,
            tasting = tasting,
            country = country,
            sale = sale,
            featured = featured,
            verified = verified,
        )
    }

    /**
     * Unwraps the apiCall result with getOrNull and takes its results list, so the caller gets
     * null whenever getOrNull yields null or the body has no results.
     */
    suspend fun getSimilarProducts(slug: String): List<ProductWithSlug>? {
        return apiCall {
            RestClient.productsFunctionsApi.similarProductsGet(
                slug = slug
            )
        }.getOrNull()?.results
    }

    /**
     * Unlike the other paged calls, limit defaults to -1 rather than null, so leaving it out still
     * sends a limit.
     */
    suspend fun getReviews(
        productId: String,
        page: Int? = null,
        limit: Int? = -1,
        sort: List<String>? = null,
    ) = apiCall {
        RestClient.productsFunctionsApi.reviewsGet(
            productId = productId,
            page = page,
            limit = limit,
            sort = sort,
        )
    }

    suspend fun getProductById(productId: String) = apiCall {
        RestClient.productsFunctionsApi.getProductById(productId)
    }

    suspend fun getProductBySlug(slug: String) = apiCall {
        RestClient.productsFunctionsApi.getProductBySlug(slug)
    }

    suspend fun getSpinnProducts(
        type: String,
        page: Int? = null,
        limit: Int? = null,
    ) = apiCall {
        RestClient.productsFunctionsApi.getSpinnProducts(type, page, limit)
    }

    suspend fun getSpecialProducts(
        type: String,
        page: Int? = null,
        limit: Int? = null,
    ) = apiCall {
        RestClient.productsFunctionsApi.getSpecialProducts(type, page, limit)
    }

    /**
     * Fixed query with no search or filters: page 1, 16 items, in recommended order.
     */
    suspend fun getFeatured() = getProducts(
        page = 1,
        limit = DEFAULT_ITEMS_PER_PAGE,
        sort = ProductSortTypeEnum.RECOMMENDED.type
    )
}
