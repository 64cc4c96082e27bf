/*
 * Keeps the signed-in user, the auth token and an app-review counter as LiveData that starts from
 * SharedPrefs, and wraps the user-related requests of UsersRepositoryApi in apiCall results. Each
 * setter writes both the preference and the LiveData, so observers and later app starts see the
 * same value. Sign-in style calls go through authCall, which stores token and user together on
 * success and clears both otherwise. Several calls also replace the stored user or the cart in
 * CartsRepository after a successful response, and applyCreditCouponCode chains a terms call, a
 * code lookup and then a cart merge, a credit redemption or a promo-code check.
 */
package com.bravitra.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bravitra.api.apiCall
import com.bravitra.core.util.NotNullLiveData
import com.bravitra.core.util.NotNullMutableLiveData
import com.bravitra.core.util.putValue
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.ApiError
import com.bravitra.model.iot.CoffeeMakerProduct
import com.bravitra.model.marketplace.business.InlineResponseCreditCodes
import com.bravitra.model.marketplace.business.InlineResponseProducts
import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.model.marketplace.user.AuthResponse
import com.bravitra.model.marketplace.user.InlineResponseAuth
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Token
import com.bravitra.model.marketplace.user.data.UserPic
import com.bravitra.model.quiz.Quiz
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

object UsersRepository {
    private const val DEFAULT_ITEMS_PER_PAGE = 16

    /**
     * Upper bound that incReviewCounter keeps the stored counter under.
     */
    const val SHOW_REVIEW_COUNTER = 3

    /**
     * Read from SharedPrefs once, when the object is first touched; later changes must go through
     * setUser so the preference and LiveData stay in step.
     */
    private val _user = MutableLiveData(SharedPrefs.user)
    val user: LiveData<User?> = _user

    private val _token = MutableLiveData(SharedPrefs.userToken)
    val token: LiveData<Token?> = _token

    private val _appReviewCounter = NotNullMutableLiveData(SharedPrefs.appReviewCounter)
    val appReviewCounter: NotNullLiveData<Int> = _appReviewCounter

    fun setUser(user: User?) {
        SharedPrefs.setUser(user)
        _user.putValue(user)
    }

    fun setToken(token: Token?) {
        SharedPrefs.setUserToken(token)
        _token.putValue(token)
    }

    fun setAppReviewCounter(counter: Int) {
        _appReviewCounter.putValue(counter)
        SharedPrefs.setAppReviewCounter(counter)
    }

    /**
     * @return true if user exists
     */
    fun isAuthorized(): Boolean {
        // Depends only on the user; the token is not checked, but authCall clears both together on
        // any failure.
        return user.value != null
    }

    /**
     * Shared by refreshToken, login, the social logins and register: a success counts only when
     * the response carries both a token and an account.
     */
    private suspend fun authCall(authCallRequest: suspend () -> Response<InlineResponseAuth>): Result<AuthResponse> {
        return apiCall(authCallRequest).fold(
            onSuccess = {
                val token = it.token
                val account = it.account

                if (token != null && account != null) {
                    setToken(token)
                    setUser(account)
                    Result.success(AuthResponse(account, token))
                } else {
                    setToken(null)
                    setUser(null)
                    // A successful HTTP response that lacks the token or account is treated as a
                    // failed sign-in and wipes any previously stored session.
                    Result.failure(Throwable("Failed to authenticate"))
                }
            },
            onFailure = {
                setToken(null)
                setUser(null)
                Result.failure(it)
            }
        )
    }

    suspend fun refreshToken(token: Token) = authCall { UsersRepositoryApi.refreshTokenRequest(token) }

    suspend fun login(email: String, password: String) = authCall { UsersRepositoryApi.loginRequest(email, password) }
    suspend fun loginAmazon(accessToken: String) = authCall { UsersRepositoryApi.loginAmazonRequest(accessToken) }
    suspend fun loginFacebook(accessToken: String) = authCall { UsersRepositoryApi.loginFacebookRequest(accessToken) }
    suspend fun register(user: User) = authCall { UsersRepositoryApi.registerRequest(user) }

    fun logOut() {
        // Fire-and-forget on the app scope's IO dispatcher; this method does not itself change the
        // stored user or token.
        Repos.appScope.launch(Dispatchers.IO, block = UsersRepositoryApi.logOutRequest)
    }

    suspend fun isFacebookUser(email: String) = apiCall(UsersRepositoryApi.isFacebookUserRequest(email))

    /**
     * On success the server's user replaces the stored one; a failure leaves the stored user as it
     * was.
     */
    suspend fun refreshUser() = apiCall(UsersRepositoryApi.refreshUserRequest).onSuccess { updatedUser ->
        setUser(updatedUser)
    }

    suspend fun updatePassword(email: String, password: String) = apiCall(UsersRepositoryApi.updatePasswordRequest(password, email))
    suspend fun updateCartId(cartId: String) = apiCall(UsersRepositoryApi.updateCartIdRequest(cartId))
    suspend fun updateProfileSettings(
        email: String,
        firstName: String? = null,
        lastName: String? = null,
        profileImageUrl: String? = null
    ) = apiCall(UsersRepositoryApi.updateProfileSettingsRequest(firstName, lastName, email, profileImageUrl))

    suspend fun uploadUserPic(path: String): Result<UserPic> {
        val file = File(path)

        // A random value from 0 to 99999, passed along with the file to the upload request.
        val randomToken = Random().nextInt(100000)

        // If the file cannot be read in full, readFile returns an empty array, and that array is
        // still passed to the upload request.
        val imageBytes = readFile(file)
        return apiCall(UsersRepositoryApi.uploadUserPicRequest(randomToken, file, imageBytes))
    }


    suspend fun requestPassword(email: String) = apiCall(UsersRepositoryApi.requestPasswordRequest(email))
    suspend fun getReferralLink() = apiCall(UsersRepositoryApi.getReferralLinkRequest)
    /**
     * A quiz with an id is updated in place. A quiz without one is created, then linked to the
     * user, and the user returned by that link call is stored.
     */
    suspend fun saveQuiz(quiz: Quiz) = quiz.id?.let {
        apiCall(UsersRepositoryApi.saveQuizUpdateRequest(it, quiz))
    } ?: apiCall(UsersRepositoryApi.saveQuizCreateRequest(quiz)).onSuccess { createdQuiz ->
        apiCall(UsersRepositoryApi.saveQuizUserRequest(createdQuiz)).onSuccess {
            setUser(it)
        }
    }

    suspend fun getSuggestedProducts(): Result<InlineResponseProducts> {
        user.value?.coffeeQuizId?.let {
            return apiCall(UsersRepositoryApi.getSuggestedProductsRequest(it))
        }
        // With no user or no coffeeQuizId, an empty success is returned without a request.
        return Result.success(InlineResponseProducts(0, emptyList()))
    }

    /**
     * @param code - code for check
     * @param tosAcceptance - credit terms acceptance, sent when user is logged in
     * @param isCart - determine cart or product page
     *
     * @return amount as plain string if credit code is redeemed, null if code is applied to cart;
     * failure with ApiError if code can't be applied
     */
    suspend fun applyCreditCouponCode(code: String, tosAcceptance: Boolean, isCart: Boolean = false): Result<String?> {
        // Snapshot of the user before the terms call; the credit branch below reads the user again
        // so it sees the one stored by that call.
        val user = user.value

        if (user != null) {
            // Sent only when signed in; a failure here is ignored and the code check still runs.
            apiCall(UsersRepositoryApi.applyTosRequest(tosAcceptance)).onSuccess {
                setUser(it)
            }
        }

        var result: Result<InlineResponseCreditCodes>
        val defaultApiError = ApiError("The Code you\u2019ve entered is not valid. Please try another one.")
        val cart = CartsRepository.cart.value
        val cartId = cart?.id
        result = apiCall(UsersRepositoryApi.creditCodesRequest(code))
        result.exceptionOrNull()?.let {
            return Result.failure(it)
        }

        // Only the first matching credit code is used; an empty list falls through to the
        // promo-code branch.
        val discount = result.getOrThrow().results.firstOrNull()
        if (discount != null) {
            // A multi-use discount can only be applied to a cart that has an id. It is merged into
            // the cart by coupon id, and null is returned to mean the cart was updated.
            if (isCart && discount.multiple) {
                if (cartId != null) {
                    CartsRepository.mergeCart(
                        cartId,
                        cart!!.createBody(couponId = discount.id)
                    ).onSuccess {
                        CartsRepository.setCart(it)
                        return Result.success(null)
                    }.onFailure {
                        return Result.failure(it)
                    }
                } else {
                    return Result.failure(defaultApiError)
                }
            } else if (!discount.multiple) {
                return apiCall(UsersRepositoryApi.redeemCreditRequest(code)).onSuccess { _ ->
                    // A new user object (the one stored since the terms call): the same object changed in place
                    // would not reach observers that compare users.
                    this.user.value?.let {
                        setUser(it.copy(_balance = it.balance.add(discount.amount)))
                    }

                    // The cart is flagged for refresh and set again, even if it is null, so cart
                    // observers react to the new balance.
                    cart?.apply {
                        isNeedUpdate = true
                    }
                    CartsRepository.setCart(cart)
                }.map {
                    discount.amount.toPlainString()
                }
            } else return Result.failure(defaultApiError)
        } else {
            // When no credit code matched, only the cart page tries the code as a promo code.
            if (isCart) {
                apiCall(UsersRepositoryApi.promoCodeRequest(code)).onFailure {
                    return Result.failure(it)
                }.onSuccess { promoCode ->
                    if (promoCode.isValid && cartId != null) {
                        CartsRepository.mergeCart(
                            cartId,
                            cart!!.createBody(couponCode = code, promoCodeId = promoCode.id)
                        ).onSuccess {
                            CartsRepository.setCart(it)
                            return Result.success(null)
                        }.onFailure {
                            return Result.failure(it)
                        }
                    } else if (!promoCode.isValid) {
                        return Result.failure(ApiError("Coupon expired"))
                    } else {
                        return Result.failure(defaultApiError)
                    }
                }
            } else
                return Result.failure(defaultApiError)
        }
        // Every branch above ends with a return made inside an onSuccess or onFailure lambda,
        // which the compiler cannot see, so this throw closes the function.
        throw IllegalStateException()
    }

    suspend fun sendReview(productId: String, review: Review) =
        apiCall(UsersRepositoryApi.sendReviewRequest(productId, review))

    suspend fun updateReview(productId: String, reviewId: String, review: Review) =
        apiCall(UsersRepositoryApi.updateReviewRequest(productId, reviewId, review))

    suspend fun sendCoffeeMakerReview(review: Review) =
        apiCall(UsersRepositoryApi.sendCoffeeMakerReviewRequest(review))

    /**
     * A count above zero means a review exists; a null or non-positive count means none. A failed
     * request also yields true, so an error is treated as already reviewed.
     */
    private suspend fun isUserProductReviewExist(productId: String): Boolean =
        apiCall(UsersRepositoryApi.userProductReviewExistRequest(productId)).fold(
            onSuccess = {
                val count = it.count
                !(count == null || count <= 0)
            },
            onFailure = { true }
        )

    //returns: true, if review ui should be shown
    //null, if the cups count fits but the user has already reviewed the product
    //false, if there is no need to show review ui
    suspend fun isProductReviewRequestVisible(product: CoffeeMakerProduct?): Boolean? {
        // The review-exists request is made for any signed-in product, even when its cups fall
        // outside 3..5. For example, cups 4 with no review gives true, cups 4 with a review gives
        // null, and cups 6 gives false.
        if (product == null || !isAuthorized()) return false

        val productId = product.productId
        val isReviewExist = isUserProductReviewExist(productId)
        val cups = product.cups

        return when {
            cups in 3..5 && !isReviewExist -> {
                true
            }

            product.cups in 3..5 -> {
                null
            }

            else -> {
                false
            }
        }
    }

    suspend fun requestAccountData() = apiCall(UsersRepositoryApi.requestAccountDataRequest())
    suspend fun deleteAccountData() = apiCall(UsersRepositoryApi.deleteAccountDataRequest())

    /**
     * The length is cut to Int and a single read call fills the buffer. A short read or an
     * IOException yields an empty array instead of partial data, and the return inside use leaves
     * the function directly.
     */
    private fun readFile(file: File): ByteArray {
        val fileSize = file.length().toInt()
        val buffer = ByteArray(fileSize)
        return try {
            val buf = BufferedInputStream(FileInputStream(file))
            buf.use {
                val len = buf.read(buffer, 0, buffer.size)
                when (len) {
                    fileSize -> {
                        return buffer
                    }

                    else -> {
                        ByteArray(0)
                    }
                }
            }
        } catch (e: IOException) {
            ByteArray(0)
        }
    }

    fun incReviewCounter() {
        val currentCounter = appReviewCounter.value
        val counter = currentCounter + 1
        // Counts up to SHOW_REVIEW_COUNTER and then stays put. For example, 2 becomes 3, while 3
        // would become 4, which exceeds the limit, so 3 is stored again.
        setAppReviewCounter(if (counter <= SHOW_REVIEW_COUNTER) counter else currentCounter)
    }

    suspend fun getUserStats() = apiCall(UsersRepositoryApi.getUserStatsRequest())
}
