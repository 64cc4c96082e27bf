/*
 * Places an order from an OrderBody, which answers with a Cart, and pages through the account's
 * orders.
 */
package com.bravitra.api.rest

import com.bravitra.model.cart.OrderBody
import com.bravitra.model.marketplace.business.InlineResponseOrders
import com.bravitra.model.marketplace.user.data.Cart
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderFunctionsApi {

    @POST("mobile/orders")
    suspend fun processOrder(@Body orderBody: OrderBody): Response<Cart>

    /**
     * Null optional arguments are left out of the query. status becomes one filter[] pair per
     * element, and isAutoorder is sent under the name beanlist.
     */
    @GET("orders")
    suspend fun accountOrdersGet(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("beanlist") isAutoorder: Boolean? = null,
        @Query("filter[]") status: List<String>? = null,
        @Query("type") type: String? = null): Response<InlineResponseOrders>
}
