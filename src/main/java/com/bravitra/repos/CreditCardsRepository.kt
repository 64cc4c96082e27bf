/*
 * Adds, updates and deletes the user's saved credit cards through the user functions API and
 * reports each outcome as a Result. Adding first turns the raw card details into a Stripe token,
 * then sends the token and the card fields Stripe returns to the backend. After a successful add
 * or update the cached user is refreshed through UsersRepository. Delete instead stores the user
 * the server returns.
 */
package com.bravitra.repos

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.CreditCard
import com.stripe.android.Stripe
import com.stripe.android.createCardToken
import com.stripe.android.model.CardParams

object CreditCardsRepository {
    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun addCreditCard(
        stripe: Stripe,
        cardParams: CardParams,
        primary: Boolean = true
    ): Result<CreditCard> {
        return try {
            val token = stripe.createCardToken(cardParams)
            // Without card details on the token, nothing is sent to the backend and the add fails.
            val card = token.card ?: return Result.failure(ApiError("Card is invalid"))
            val cardResult = apiCall {
                RestClient.userFunctionsApi.userCardAdd(
                    CreditCard(
                        id = null,
                        token = token.id,
                        expMonth = card.expMonth,
                        expYear = card.expYear,
                        brand = card.brand.code,
                        last4 = card.last4,
                        cvcCheck = card.cvcCheck,
                        Address.emptyAddress().apply {
                            zip = card.addressZip
                        },
                        primary = primary
                    )
                )
            }
            cardResult.exceptionOrNull()?.let { return Result.failure(it) }
            val creditCard = cardResult.getOrThrow()

            // A failed refresh makes the whole add fail even though the server has already stored
            // the card.
            val refreshResult = UsersRepository.refreshUser()
            refreshResult.exceptionOrNull()?.let { return Result.failure(it) }

            Result.success(creditCard)
        } catch (ex: Exception) {
            // Only thrown exceptions reach here, such as those from tokenization; the early
            // failure returns above skip this. The exception is logged to Crashlytics and its
            // message is wrapped in an ApiError.
            FirebaseCrashlytics.getInstance().recordException(ex)
            Result.failure(ApiError(ex.localizedMessage))
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun updateCreditCard(
        cardId: String,
        creditCard: CreditCard,
        primary: Boolean = true
    ): Result<CreditCard> {
        val cardResult = apiCall {
            // This sets primary on the caller's own CreditCard object before the update is sent.
            creditCard.primary = primary
            RestClient.userFunctionsApi.userCardUpdate(cardId, creditCard)
        }
        cardResult.exceptionOrNull()?.let { return Result.failure(it) }
        val updatedCard = cardResult.getOrThrow()

        val refreshResult = UsersRepository.refreshUser()
        refreshResult.exceptionOrNull()?.let { return Result.failure(it) }

        return Result.success(updatedCard)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun deleteCreditCard(cardId: String): Result<User> {
        val result = apiCall {
            RestClient.userFunctionsApi.userCardDelete(cardId)
        }
        if (result.isSuccess) {
            // The delete response already holds the updated user, so it is stored directly and no
            // refresh request is made.
            UsersRepository.setUser(result.getOrThrow())
        }
        return result
    }
}
