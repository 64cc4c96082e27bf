/*
 * Returns the result of the user API's GET call; it takes no arguments.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient

suspend fun refreshUser() = RestClient.userFunctionsApi.userGet()
