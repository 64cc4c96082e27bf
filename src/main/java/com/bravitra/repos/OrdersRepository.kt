/*
 * Fetches one page of account orders through the REST client, with apiCall turning the request
 * into a Result for callers.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.marketplace.business.InlineResponseOrders

object OrdersRepository {
    private const val ITEMS_PER_PAGE = 16

    suspend fun getOrders(
        page: Int = 1,
        isAutoorder: Boolean? = null,
        filter: List<String>? = null,
        type: String? = null
    ): Result<InlineResponseOrders> {
        return apiCall {
            // Arguments are positional, so their order must match the parameters of
            // accountOrdersGet, with the fixed page size first.
            RestClient.orderFunctionsApi.accountOrdersGet(
                ITEMS_PER_PAGE,
                page,
                isAutoorder,
                filter,
                type
            )
        }
    }
}
