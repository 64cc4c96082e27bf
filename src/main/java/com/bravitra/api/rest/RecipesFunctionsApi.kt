/*
 * Declares cookbook and recipe endpoints under recipe/api. A machine's cookbook is read by
 * thing_name. Its slots, temporary slot and product assignment are changed by PUT or reset by
 * POST, each answering with a Cookbook. Custom recipes are created, deleted, marked as shared and
 * listed by machine.
 */
package com.bravitra.api.rest

import com.bravitra.model.iot.Cookbook
import com.bravitra.model.iot.CreateCustomRecipeBody
import com.bravitra.model.iot.Recipe
import com.bravitra.model.iot.RecipeCustomisations
import com.bravitra.model.iot.ShareRecipeBody
import com.bravitra.model.iot.SharedRecipe
import com.bravitra.model.iot.UpdateCookbookBody
import com.bravitra.model.marketplace.business.Success
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RecipesFunctionsApi {

    @GET("recipe/api/cookbook")
    suspend fun getCookbook(@Query("thing_name") thingName: String): Response<Cookbook>

    @POST("recipe/api/cookbook/reset")
    suspend fun resetSlots(@Body body: UpdateCookbookBody): Response<Cookbook>

    @PUT("recipe/api/cookbook/slot")
    suspend fun updateCookbookSlot(@Body body: UpdateCookbookBody): Response<Cookbook>

    @PUT("recipe/api/cookbook/product")
    @Headers("Content-Type: application/json")
    suspend fun updateCookbookProduct(@Body body: RequestBody): Response<Cookbook>

    @PUT("recipe/api/cookbook/temporary-slot")
    suspend fun updateCookbookTempSlot(@Body body: UpdateCookbookBody): Response<Cookbook>

    @POST("recipe/api/recipes")
    suspend fun createCustomRecipe(@Body body: CreateCustomRecipeBody): Response<Recipe>

    @GET("recipe/api/products/{product_id}/sliders")
    suspend fun getRecipeCustomisations(@Path("product_id") productId: String): Response<RecipeCustomisations>

    /**
     * Deleting responds with a Recipe body rather than Success.
     */
    @DELETE("recipe/api/recipes/{id}")
    suspend fun deleteCustomRecipe(@Path("id") recipeId: String): Response<Recipe>

    @PUT("recipe/api/recipes/{id}/share")
    suspend fun markRecipeAsShared(
        @Path("id") recipeId: String,
        @Body body: ShareRecipeBody
    ): Response<Success>

    @GET("recipe/api/recipes/shared/{id}")
    suspend fun getSharedRecipe(@Path("id") recipeId: String): Response<SharedRecipe>

    /**
     * all defaults to true, so all=true is sent unless the caller passes false.
     */
    @GET("recipe/api/recipes")
    suspend fun getRecipes(
        @Query("thing_name") thingName: String,
        @Query("all") all: Boolean = true
    ): Response<List<Recipe>>

}
