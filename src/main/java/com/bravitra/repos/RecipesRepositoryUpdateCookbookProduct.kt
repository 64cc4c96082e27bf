package com.bravitra.repos

import com.bravitra.api.RestClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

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
