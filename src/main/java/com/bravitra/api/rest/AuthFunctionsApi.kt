package com.bravitra.api.rest

import com.bravitra.model.AuthBody
import com.bravitra.model.LoginBody
import com.bravitra.model.marketplace.business.Success
import com.bravitra.model.marketplace.user.InlineResponseAuth
import com.bravitra.model.marketplace.user.InlineResponseIsFacebookAccount
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Token
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call returns a Response, so non-2xx statuses come back as a Response rather than an
 * exception; transport failures still throw. registerPost puts regType into the path, defaulting
 * to auth/register/buyer. logOut and refreshToken send the Token in the body.
 */
interface AuthFunctionsApi {
    /**
     * Login to an account
     * Login using credentials associated with an existing account
     */
    @POST("auth/login")
    suspend fun loginPost(@Body loginInfo: LoginBody): Response<InlineResponseAuth>

    /**
     * Login to an account using Facebook
     * Login using existing Facebook credentials
     */
    @POST("auth/facebook")
    suspend fun loginFacebookPost(@Body loginInfo: AuthBody): Response<InlineResponseAuth>

    /**
     * Login to an account using Amazon
     * Login using existing Amazon credentials
     */
    @POST("auth/amazon")
    suspend fun loginAmazonPost(@Body loginInfo: AuthBody): Response<InlineResponseAuth>

    /**
     * Check if a user is registered with that email address via their Facebook account
     * Check if a given email address has an existing registration that was performed through Facebook.
     */
    @GET("account/is-fb")
    suspend fun checkUserRegisteredViaFacebookGet(@Query("email") email: String): Response<InlineResponseIsFacebookAccount>

    /**
     * Log out of an account
     * End the authorization for the associated token
     */
    @POST("auth/logout")
    suspend fun logOut(@Body token: Token): Response<Success>

    /**
     * Register as a new user
     * Register credentials to create an account
     *
     * @param regType  (optional)
     */
    @POST("auth/register/{regType}")
    suspend fun registerPost(@Body user: User,
                             @Path("regType") regType: String = "buyer"
    ): Response<InlineResponseAuth>

    /**
     * Refresh token
     */
    @POST("auth/token")
    suspend fun refreshToken(@Body token: Token): Response<InlineResponseAuth>
}
