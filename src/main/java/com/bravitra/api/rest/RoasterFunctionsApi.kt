package com.bravitra.api.rest

import com.bravitra.model.marketplace.business.InlineResponseRoasters
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RoasterFunctionsApi {

    /**
     * Featured Roasters
     *
     * Gets the current list of featured roasters.
     * Path: /roasters/featured
     * Method: get
     */
    @GET("roasters/featured")
    suspend fun featuredRoastersGet(): Response<InlineResponseRoasters>

    /**
     * Search Roasters
     *
     * This endpoint is used to search for roasters.
     * Path: /roasters/search/mobile
     * Method: get
     * Parameters:
     * - offset
     * - page
     * - limit
     * - search
     * - latitude
     * - longitude
     * - maxDistance
     * - sort
     */
    @GET("roasters/search/mobile")
    suspend fun marketplaceRoastersGet(@Query("offset") offset: Int? = null, @Query("page") page: Int? = null, @Query("limit") limit: Int, @Query("search") search: String? = null, @Query("latitude") latitude: Double? = null, @Query("longitude") longitude: Double? = null, @Query("maxDistance") maxDistance: Double? = null, @Query("sort") sort: String? = null): Response<InlineResponseRoasters>

    /**
     * Get Roasters
     *
     * used to get the list of roasters
     * Path: /roasters
     * Method: get
     * Parameters:
     * - limit
     */
    @GET("roasters")
    suspend fun roastersGet(@Query("limit") limit: Int? = null): Response<InlineResponseRoasters>

    /**
     * Get Roaster By Path
     *
     * To access the roaster by path.
     * Path: /roasters
     * Method: get
     * Parameters:
     * - path: string
     */
    @GET("roasters")
    suspend fun roasterGetByPath(@Query("path") roasterPath: String): Response<InlineResponseRoasters>

}
