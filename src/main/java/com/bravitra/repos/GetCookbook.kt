/*
 * Fetches the cookbook for one thingName through the recipes API.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient

suspend fun fetchCookbook(thingName: String) = RestClient.recipesFunctionsApi.getCookbook(thingName)
