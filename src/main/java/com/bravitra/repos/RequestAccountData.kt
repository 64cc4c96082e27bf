/*
 * Delegates straight to the user API's account data request, passing no arguments.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient

suspend fun requestAccountData() = RestClient.userFunctionsApi.requestAccountData()
