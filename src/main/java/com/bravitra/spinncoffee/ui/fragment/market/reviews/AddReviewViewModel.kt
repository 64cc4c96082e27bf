/*
 * Holds the fields of a review form and submits them. Each setter copies one field into a private
 * mutable state, and uiState maps every change of that state to a UI snapshot that adds a validity
 * flag. sendReview reads the current fields, picks one of three repository calls, and records
 * processing, finished or error. errorShown then clears the error once the UI has displayed it.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddReviewViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Navigation arguments are read once at construction; productId and reviewId choose the submit
     * path in sendReview.
     */
    private val args = NewReviewFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private data class InnerState(
        val title: String?,
        val comment: String?,
        val rating: Float?,
        val processing: Boolean,
        val finished: Boolean,
        val error: Throwable?
    )

    data class UIState(
        val title: String?,
        val comment: String?,
        val rating: Float?,
        val isValid: Boolean,
        val processing: Boolean,
        val finished: Boolean,
        val error: Throwable?
    )

    /**
     * Single source of truth for the form; it starts with empty fields, idle, and with no error.
     */
    private val innerState = MutableStateFlow(
        InnerState(null, null, null, false, false, null)
    )

    /**
     * Lazily starts collecting on the first subscriber and keeps running for the viewModelScope
     * lifetime; until then the initial value matches the empty state and is invalid.
     */
    val uiState: StateFlow<UIState> = innerState.map {
        // Valid only when both title and comment contain non-whitespace text; rating is not
        // checked, so title "Good" with comment " " gives false.
        val valid = it.title.isNullOrBlank().not() && it.comment.isNullOrBlank().not()
        UIState(
            title = it.title,
            comment = it.comment,
            rating = it.rating,
            isValid = valid,
            processing = it.processing,
            finished = it.finished,
            error = it.error
        )
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, UIState(null, null, null, false, false, false, null))

    fun setTitle(title: String?) {
        innerState.update { it.copy(title = title) }
    }

    fun setComment(comment: String?) {
        innerState.update { it.copy(comment = comment) }
    }

    fun setRating(rating: Float?) {
        innerState.update { it.copy(rating = rating) }
    }

    fun sendReview() {
        viewModelScope.launch {
            // Marks processing before the repository call; both outcomes below set it back to
            // false.
            innerState.update { it.copy(processing = true) }
            val productId = args.productId
            val recipeId = args.reviewId
            val result = Review(
                comments = innerState.value.comment,
                title = innerState.value.title,
                rating = innerState.value.rating
            )
            // Without a product the review is for the coffee maker; with a review id an existing one is updated
            val executionResult = when {
                productId == null -> UsersRepository.sendCoffeeMakerReview(result)
                recipeId != null -> UsersRepository.updateReview(productId, recipeId, result).onSuccess {
                    RecipesRepository.incCoffeeMakerProductCupsCounter(4)
                }
                else -> UsersRepository.sendReview(productId, result)
            }
            // On success finished becomes true, and the error field is left unchanged.
            executionResult.onSuccess {
                innerState.update { it.copy(processing = false, finished = true) }
            }
            // On failure finished stays false, so sendReview can run again; the exception stays in
            // state until errorShown clears it.
            executionResult.onFailure { exception ->
                innerState.update { it.copy(processing = false, error = exception) }
            }
        }
    }

    /**
     * Until this is called, the same error appears in every later uiState emission.
     */
    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }
}
