package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Cookbook
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * json is sent as-is with a UTF-8 JSON media type, so it must already be serialized.
 */
private suspend fun updateCookbookProduct(json: String) = RestClient
    .recipesFunctionsApi
    .updateCookbookProduct(
        body = json.toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
    )

/**
 * updateCookbookProduct as a function object for RecipesRepository, which cannot see the private
 * function and has a member of the same name.
 */
internal class UpdateCookbookProductRequest(
    private val json: String
) : suspend () -> Response<Cookbook> {
    override suspend fun invoke() = updateCookbookProduct(json)
}
