/*
 * Declares catalogue reads: search, similar products, reviews, lookup by slug or id, and typed
 * product lists. marketplaceRoastsGet and roasterProductsGet hit the same products/search path
 * with different parameter sets. Any nullable argument left null is not sent in the query at all.
 */
package com.bravitra.api.rest

import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.InlineResponseProducts
import com.bravitra.model.marketplace.business.InlineResponseReviews
import com.bravitra.model.marketplace.business.InlineResponseSimilarProducts
import com.bravitra.model.marketplace.business.data.Product
import java.math.BigDecimal
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * In marketplaceRoastsGet, each list parameter named with brackets sends one pair per element. For
 * example, roastType = listOf("a", "b") yields two roast_type[] pairs. verified travels as
 * is_calibrated, and BigDecimal prices are written with their toString.
 */
interface ProductsFunctionsApi {
    /**
     * Retrieve one or more similar products to a product
     */
    @GET("get-similar-products")
    suspend fun similarProductsGet(@Query("slug") slug: String): Response<InlineResponseSimilarProducts>

    /**
     * Filtered roasts available for sale on the Marketplace
     */
    @GET("products/search")
    suspend fun marketplaceRoastsGet(
        @Query("offset") offset: Int? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("search") search: String? = null,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Query("maxDistance") maxDistance: Double? = null,
        @Query("language") language: String? = null,
        @Query("min_price") minPrice: BigDecimal? = null,
        @Query("max_price") maxPrice: BigDecimal? = null,
        @Query("sort") sort: String? = null,
        @Query("organic") organic: Boolean? = null,
        @Query("single_origin") singleOrigin: Boolean? = null,
        @Query("roast_type[]") roastType: List<String>? = null,
        @Query("tasting[]") tasting: List<String>? = null,
        @Query("country[]") country: List<String>? = null,
        @Query("sale") sale: Boolean? = null,
        @Query("featured") featured: Boolean? = null,
        @Query("is_calibrated") verified: Boolean? = null
    ): Response<InlineResponseProducts>

    /**
     * Retrieve all reviews for a certain roast
     */
    @GET("reviews/{product_id}")
    suspend fun reviewsGet(@Path("product_id") productId: String,
                           @Query("page") page: Int?,
                           @Query("limit") limit: Int?,
                           @Query("sort[]") sort: List<String>?
    ): Response<InlineResponseReviews>

    /**
     * Unlike marketplaceRoastsGet, these parameters have non-null defaults, so page=1, limit=16,
     * type=standard and the recommended sort are always sent. Only roasterSlug can be dropped, by
     * passing null.
     */
    @GET("products/search")
    suspend fun roasterProductsGet(
        @Query("roaster_slug") roasterSlug: String? = null,
        @Query("type") type: String = "standard",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 16,
        @Query("sort") sort: String = ProductSortTypeEnum.RECOMMENDED.type
    ): Response<InlineResponseProducts>

    /**
     * Both this and getProductById build products/<value>. Nothing on the client side tells a slug
     * from an id; they differ only in what the caller passes.
     */
    @GET("products/{slug}")
    suspend fun getProductBySlug(@Path("slug") slug: String): Response<Product>

    @GET("products/{product_id}")
    suspend fun getProductById(@Path("product_id") productId: String): Response<Product>

    /**
     * getSpecialProducts and getSpinnProducts take identical arguments and differ only in the
     * path, products versus spinn-products. type is required.
     */
    @GET("products")
    suspend fun getSpecialProducts(
        @Query("type") type: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
    ): Response<InlineResponseProducts>

    @GET("spinn-products")
    suspend fun getSpinnProducts(
        @Query("type") type: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
    ): Response<InlineResponseProducts>
}
