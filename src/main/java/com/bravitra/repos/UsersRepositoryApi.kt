/*
 * Gives UsersRepository named entry points for user requests: sign-in, registration, token
 * refresh, profile and password changes, quizzes, credit and promo codes, reviews and account
 * data. The first five are suspend functions that run their request when called. The rest are
 * values or functions that return a suspend lambda, so nothing runs until the caller invokes it,
 * and any arguments are captured when the lambda is built.
 */
package com.bravitra.repos

import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Token
import com.bravitra.model.quiz.Quiz
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The requests of UsersRepository. Each hands on to the top-level request function of the same
 * name in this package, whose name the repository's own members would shadow.
 */
object UsersRepositoryApi {
    suspend fun loginRequest(email: String, password: String) = login(email, password)
    suspend fun loginAmazonRequest(accessToken: String) = loginAmazon(accessToken)
    suspend fun loginFacebookRequest(accessToken: String) = loginFacebook(accessToken)
    suspend fun registerRequest(user: User) = register(user)
    suspend fun refreshTokenRequest(token: Token) = refreshToken(token)

    /**
     * Has the type of a launch block, so it can be passed straight to launch.
     */
    val logOutRequest: suspend CoroutineScope.() -> Unit = { logOut() }

    fun isFacebookUserRequest(email: String) = suspend { isFacebookUser(email) }
    /**
     * One lambda shared by all callers; each invocation makes a fresh refreshUser call.
     */
    val refreshUserRequest = suspend { refreshUser() }
    fun updatePasswordRequest(password: String, email: String) = suspend { updatePassword(password, email) }
    fun updateCartIdRequest(cartId: String) = suspend { updateCartId(cartId) }
    fun updateProfileSettingsRequest(firstName: String?, lastName: String?, email: String, profileImageUrl: String?) =
        suspend {
            // Read when the lambda runs, not when it is built, so the fallbacks use the user held
            // at request time.
            val user = UsersRepository.user.value
            // A null first name, last name or image falls back to the stored user's value, then to
            // an empty string when there is no user or that field is null; email is always sent as
            // given.
            updateProfileSettings(firstName ?: user?.firstName.orEmpty(), lastName ?: user?.lastName.orEmpty(), email,
                profileImageUrl ?: user?.profileImage.orEmpty())
        }
    fun uploadUserPicRequest(currentTime: Int, picFile: File, picByteArray: ByteArray) =
        suspend { uploadUserPic(currentTime, picFile, picByteArray) }
    fun requestPasswordRequest(email: String) = suspend { requestPassword(email) }
    val getReferralLinkRequest = suspend { getReferralLink() }
    fun saveQuizUpdateRequest(quizId: String, quiz: Quiz) = suspend { updateQuiz(quizId, quiz) }
    fun saveQuizCreateRequest(quiz: Quiz) = suspend { addQuiz(quiz) }
    fun saveQuizUserRequest(quiz: Quiz) = suspend { updateUserWithQuizId(quiz) }
    fun getSuggestedProductsRequest(quizId: String) = suspend { getSuggestedProducts(quizId) }
    fun applyTosRequest(tosAcceptance: Boolean) = suspend { updateUserTos(tosAcceptance) }
    fun creditCodesRequest(code: String) = suspend { validateCreditCode(code) }
    fun redeemCreditRequest(code: String) = suspend { addCreditCode(code) }
    fun promoCodeRequest(code: String) = suspend { validateCoupon(code) }
    fun sendReviewRequest(productId: String, review: Review) = suspend { sendReview(productId, review) }
    fun updateReviewRequest(productId: String, reviewId: String, review: Review) =
        suspend { updateReview(productId, reviewId, review) }
    fun sendCoffeeMakerReviewRequest(review: Review) = suspend { sendCoffeeMakerReview(review) }
    fun userProductReviewExistRequest(productId: String) = suspend { isUserProductReviewExist(productId) }
    /**
     * These three are functions rather than shared values, so every call builds a new lambda.
     */
    fun requestAccountDataRequest() = suspend { requestAccountData() }
    fun deleteAccountDataRequest() = suspend { deleteAccountData() }
    fun getUserStatsRequest() = suspend { getUserStats() }
}
