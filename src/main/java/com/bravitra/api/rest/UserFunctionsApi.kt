package com.bravitra.api.rest

import com.bravitra.model.cart.CartItemsBody
import com.bravitra.model.marketplace.business.InlineResponseCreditCodes
import com.bravitra.model.marketplace.business.InlineResponseProducts
import com.bravitra.model.marketplace.business.InlineResponseReviews
import com.bravitra.model.marketplace.business.Success
import com.bravitra.model.marketplace.business.data.PromoCode
import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.model.marketplace.user.data.Favorites
import com.bravitra.model.marketplace.user.data.RecalculateShippingBody
import com.bravitra.model.marketplace.user.data.RecalculatedShipping
import com.bravitra.model.marketplace.user.data.ReferralLink
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.model.marketplace.user.data.SubscriptionBody
import com.bravitra.model.marketplace.user.data.SubscriptionCancel
import com.bravitra.model.marketplace.user.data.SubscriptionFreeOrder
import com.bravitra.model.marketplace.user.data.Subscriptions
import com.bravitra.model.marketplace.user.data.UpdateCartShipmentBody
import com.bravitra.model.marketplace.user.data.UserPic
import com.bravitra.model.quiz.Quiz
import com.bravitra.model.user.GetReferralsLink
import com.bravitra.model.user.UpdateUserBody
import com.bravitra.model.user.UpdateUserPic
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserFunctionsApi {

    /**
     * Add Address
     *
     * endpoint to add a new address to the user
     * Path: /account/addresses
     * Method: post
     */
    @POST("account/addresses")
    suspend fun addAddress(@Body address: Address): Response<Address>

    /**
     * Create Coffee Quiz
     *
     * endpoint to create a new coffee quiz
     * Path: /coffee-quiz
     * Method: post
     */
    @POST("coffee-quiz")
    suspend fun addQuiz(@Body quiz: Quiz): Response<Quiz>

    /**
     * Beanlist Get
     *
     * get the mobile beanlist from the server
     * Path: /mobile/beanlist
     * Method: get
     */
    @GET("mobile/beanlist")
    suspend fun beanListGet(): Response<Beanlist>

    /**
     * Beanlist Order Next
     *
     * sends the beanlist items to be ordered next
     * Path: /mobile/beanlist/order-next
     * Method: post
     */
    @POST("mobile/beanlist/order-next")
    suspend fun beanListOrderNextPost(@Body beanListAutoOrderItems: Beanlist): Response<Beanlist>

    /**
     * Beanlist Post
     *
     * update/add items in the beanlist on the server
     * Path: /mobile/beanlist
     * Method: post
     */
    @POST("mobile/beanlist")
    suspend fun beanListPost(@Body beanListBody: Beanlist): Response<Beanlist>

    /**
     * Beanlist Put
     *
     * updates the items in the beanlist on the server
     * Path: /mobile/beanlist
     * Method: put
     */
    @PUT("mobile/beanlist")
    suspend fun beanListPut(@Body beanListBody: Beanlist): Response<Beanlist>

    /**
     * Validate Coupon Code
     *
     * endpoint to validate coupon code
     * Path: /coupons/{coupon}/validate
     * Method: post
     * Parameters:
     * - coupon: string
     */
    @POST("coupons/{coupon}/validate")
    suspend fun couponValidatePost(@Path("coupon") code: String): Response<PromoCode>

    /**
     * Create New Cart
     *
     * Create a new Cart.
     * Path: /mobile/carts
     * Method: post
     */
    @POST("mobile/carts")
    suspend fun createCart(@Body cartItems: CartItemsBody): Response<Cart>

    /**
     * Create Subscription
     *
     * creates a new subscription
     * Path: /spinn-subscriptions
     * Method: post
     */
    @POST("spinn-subscriptions")
    suspend fun createSubscription(@Body body: SubscriptionBody): Response<Subscription>

    /**
     * Delete user's account data
     *
     * requests the deletion of the data associated with the user's account
     * Path: /gdpr
     * Method: delete
     */
    @DELETE("gdpr")
    suspend fun deleteAccountData(): Response<Success>

    /**
     * Delete Address
     *
     * endpoint for deleting the user's address
     * Path: /account/addresses/{address_id}
     * Method: delete
     * Parameters:
     * - address_id: string
     */
    @DELETE("account/addresses/{address_id}")
    suspend fun deleteAddress(@Path("address_id") addressId: String): Response<User>

    /**
     * Get Cart
     *
     * Get the current Cart
     * Path: /mobile/carts/{cart_id}
     * Method: get
     * Parameters:
     * - cart_id: string
     */
    @GET("mobile/carts/{cart_id}")
    suspend fun getCart(@Path("cart_id") cartId: String): Response<Cart>

    /**
     * Get Favorites
     *
     * endpoint to get user's favorites
     * Path: /mobile/favorites
     * Method: get
     */
    @GET("mobile/favorites")
    suspend fun getFavorites(): Response<Favorites>

    /**
     * Generate referral link
     *
     * generates a referral link for the user
     * Path: /referrals/link
     * Method: post
     */
    @POST("referrals/link")
    suspend fun getReferralLink(@Body body: GetReferralsLink): Response<ReferralLink>

    /**
     * Get Subscriptions
     *
     * gets the user's subscriptions
     * Path: /spinn-subscriptions
     * Method: get
     */
    @GET("spinn-subscriptions")
    suspend fun getSubscriptions(): Response<Subscriptions>

    /**
     * Get Suggested Products
     *
     * endpoint to get the suggested products for a quiz. a quiz id is required
     * Path: /coffee-quiz/{quiz_id}
     * Method: get
     * Parameters:
     * - quiz_id
     * - page
     * - limit
     * - active
     */
    @GET("coffee-quiz/{quiz_id}")
    suspend fun getSuggestedProducts(@Path("quiz_id") quizId: String, @Query("page") page: Int? = null, @Query("limit") limit: Int?, @Query("active") active: Boolean?): Response<InlineResponseProducts>

    /**
     * First Bag Discount
     *
     * checks whether the user's first subscription bag order is free
     * Path: /spinn-subscriptions/first-bag-discount
     * Method: get
     */
    @GET("spinn-subscriptions/first-bag-discount")
    suspend fun isFirstBagOrderFree(): Response<SubscriptionFreeOrder>

    /**
     * Recalculate Shipping
     *
     * recalculates the shipping for the checkout
     * Path: /checkout
     * Method: post
     */
    @POST("checkout")
    suspend fun recalculateShipping(@Body body: RecalculateShippingBody): Response<RecalculatedShipping>

    /**
     * Request account data
     *
     * requests the data associated with the user's account
     * Path: /gdpr
     * Method: get
     */
    @GET("gdpr")
    suspend fun requestAccountData(): Response<Success>

    /**
     * post a review
     *
     * post a coffee maker review to the api
     * Path: /mobile/coffee-maker/reviews
     * Method: post
     */
    @POST("mobile/coffee-maker/reviews")
    suspend fun reviewPost(@Body review: Review): Response<Review>

    /**
     * post a review
     *
     * post a product review to the api
     * Path: /products/{product_id}/reviews
     * Method: post
     * Parameters:
     * - product_id: string
     */
    @POST("products/{product_id}/reviews")
    suspend fun reviewPost(@Path("product_id") productId: String, @Body review: Review): Response<Review>

    /**
     * update a review
     *
     * update a product review in the api
     * Path: /products/{product_id}/reviews/{review_id}
     * Method: put
     * Parameters:
     * - product_id: string
     * - review_id: string
     */
    @PUT("products/{product_id}/reviews/{review_id}")
    suspend fun reviewUpdate(@Path("product_id") productId: String, @Path("review_id") reviewId: String, @Body review: Review): Response<Review>

    /**
     * Update Address
     *
     * endpoint for editing the user's address
     * Path: /account/addresses/{address_id}
     * Method: put
     * Parameters:
     * - address_id: string
     */
    @PUT("account/addresses/{address_id}")
    suspend fun updateAddress(@Path("address_id") addressId: String, @Body address: Address): Response<Address>

    /**
     * update the current cart items
     *
     * Updates the items in the cart.
     * Path: /mobile/carts/{cart_id}
     * Method: put
     * Parameters:
     * - cart_id: string
     */
    @PUT("mobile/carts/{cart_id}")
    suspend fun updateCart(@Path("cart_id") cartId: String, @Body cartItems: CartItemsBody): Response<Cart>

    /**
     * update the current cart shipment information
     *
     * Updates the current cart shipment information.
     * Path: /cart/shipping
     * Method: put
     */
    @PUT("cart/shipping")
    suspend fun updateCartShipping(@Body body: UpdateCartShipmentBody): Response<Cart>

    /**
     * update user favorites
     *
     * Path: /mobile/favorites
     * Method: put
     */
    @PUT("mobile/favorites")
    suspend fun updateFavorites(@Body items: Favorites): Response<Favorites>

    /**
     * Update Coffee Quiz
     *
     * endpoint to update a coffee quiz
     * Path: /coffee-quiz/{quiz_id}
     * Method: put
     * Parameters:
     * - quiz_id: string
     */
    @PUT("coffee-quiz/{quiz_id}")
    suspend fun updateQuiz(@Path("quiz_id") quizId: String, @Body quiz: Quiz): Response<Quiz>

    /**
 * Update a subscription
 *
 * Path: /spinn-subscriptions/{subscription_id}
 * Method: put
 * Parameters:
 * - subscription_id: string
 */
@PUT("spinn-subscriptions/{subscription_id}")
suspend fun updateSubscription(@Path("subscription_id") subscriptionId: String, @Body body: SubscriptionBody): Response<Subscription>

    /**
     * Update Subscription Status
     *
     * applies the given action to the subscription
     * Path: /spinn-subscriptions/{subscription_id}/{action}
     * Method: put
     * Parameters:
     * - subscription_id: string
     * - action: string
     */
    @PUT("spinn-subscriptions/{subscription_id}/{action}")
    suspend fun updateSubscriptionStatus(@Path("subscription_id") subscriptionId: String, @Path("action") action: String, @Body body: SubscriptionCancel): Response<Subscription>

    /**
     * Update User Information
     *
     * endpoint to update user information
     * Path: /account
     * Method: put
     */
    @PUT("account")
    suspend fun updateUser(@Body body: UpdateUserBody): Response<User>

    /**
     * Add credit codes to user
     *
     * endpoint for applying a credit code
     * Path: /credit-codes/{code}/apply
     * Method: post
     * Parameters:
     * - code: string
     */
    @POST("credit-codes/{code}/apply")
    suspend fun userAddCreditCodesPost(@Path("code") creditCode: String): Response<Success>

    /**
     * Add Card
     *
     * endpoint to add a new card to user
     * Path: /account/cards
     * Method: post
     */
    @POST("account/cards")
    suspend fun userCardAdd(@Body card: CreditCard): Response<CreditCard>

    /**
     * Delete Card
     *
     * endpoint for deleting the user's card
     * Path: /account/cards/{card_id}
     * Method: delete
     * Parameters:
     * - card_id: string
     */
    @DELETE("account/cards/{card_id}")
    suspend fun userCardDelete(@Path("card_id") cardId: String): Response<User>

    /**
     * Update Card
     *
     * endpoint for editing the user's card
     * Path: /account/cards/{card_id}
     * Method: put
     * Parameters:
     * - card_id: string
     */
    @PUT("account/cards/{card_id}")
    suspend fun userCardUpdate(@Path("card_id") cardId: String, @Body card: CreditCard): Response<CreditCard>

    /**
     * Get User Information
     *
     * endpoint to get user information
     * Path: /account
     * Method: get
     */
    @GET("account")
    suspend fun userGet(): Response<User>

    /**
     * Upload profile pic
     *
     * Uploads a profile pic.
     * Path: /images/upload
     * Method: post
     */
    @POST("images/upload")
    suspend fun userPicPost(@Body userPic: UpdateUserPic): Response<UserPic>

    /**
     * get a review
     *
     * Gets the user's review for a product.
     * Path: /reviews/{product_id}/owner
     * Method: get
     * Parameters:
     * - product_id: string
     */
    @GET("reviews/{product_id}/owner")
    suspend fun userReviewsGet(@Path("product_id") productId: String): Response<InlineResponseReviews>

    /**
     * Validate credit codes
     *
     * endpoint for validation of credit code
     * Path: /credit-codes
     * Method: get
     * Parameters:
     * - code: string
     */
    @GET("credit-codes")
    suspend fun userValidateCreditCodesGet(@Query("code") creditCode: String): Response<InlineResponseCreditCodes>

    /**
     * Send user password request
     *
     * used to send the user password reset request
     * Path: /auth/reset-password
     * Method: post
     */
    @POST("auth/reset-password")
    suspend fun usersRequestPasswordPost(@Body body: UpdateUserBody): Response<Success>

}
