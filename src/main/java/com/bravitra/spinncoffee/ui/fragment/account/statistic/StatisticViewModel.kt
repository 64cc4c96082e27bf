/*
 * Fetches the user's serving count from UsersRepository and turns it into derived savings figures,
 * published as a UIState StateFlow. refreshStats runs once on construction and can be called again
 * later. Each run sets the refreshing flag, loads the stats in viewModelScope, and then writes
 * either the derived numbers or the failure. A NOT_FOUND API error counts as having no stats, not
 * as an error. After the UI has shown an error it should call errorShown to clear it.
 */
package com.bravitra.spinncoffee.ui.fragment.account.statistic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.ApiError
import com.bravitra.repos.UsersRepository
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class StatisticViewModel : ViewModel() {

    data class UIState(
        val podsSaved: Int,
        val CO2Saved: Int,
        val aluSaved: Float,
        val moreThanPercents: Int,
        val dollarsSavedPod: Int,
        val dollarsSavedShop: Int,

        val refreshing: Boolean,
        val error: Throwable?,
    )


    private val innerState: MutableStateFlow<UIState> = MutableStateFlow(
        UIState(
            podsSaved = 0,
            CO2Saved = 0,
            aluSaved = 0f,
            moreThanPercents = 0,
            dollarsSavedPod = 0,
            dollarsSavedShop = 0,

            refreshing = false,
            error = null,
        )
    )

    /**
     * This is a read-only view, so only this class can change the state.
     */
    val uiState: StateFlow<UIState> = innerState

    init {
        refreshStats()
    }

    fun refreshStats() {
        // Each call starts its own coroutine and earlier ones are not cancelled, so when refreshes
        // overlap, the one that finishes last decides the final state.
        viewModelScope.launch {

            // The flag is set before the request so the UI can show progress, and each outcome
            // branch below clears it again.
            innerState.update { state ->
                state.copy(
                    refreshing = true,
                )
            }

            val result = UsersRepository.getUserStats()

            if (result.isSuccess) {
                val statistic = result.getOrThrow()
                // Every figure is a fixed multiple of servingsCount. For example, 10 servings give
                // CO2Saved 270, aluSaved 11.3, dollarsSavedPod 5 (4.9 rounded) and
                // dollarsSavedShop 24.
                innerState.update { state ->
                    state.copy(
                        podsSaved = statistic.servingsCount,
                        CO2Saved = statistic.servingsCount * 27,
                        aluSaved = statistic.servingsCount * 1.13f,
                        moreThanPercents = percents(statistic.servingsCount),
                        dollarsSavedPod = (statistic.servingsCount * 0.49f).roundToInt(),
                        dollarsSavedShop = (statistic.servingsCount * 2.4f).roundToInt(),
                        refreshing = false,
                        error = null,
                    )
                }
            }

            // A Result is either a success or a failure, so this block and the success branch
            // never both run.
            result.exceptionOrNull()?.let { e ->
                innerState.update { state ->
                    val notFoundError = (e as? ApiError)?.codeDesc == "NOT_FOUND"
                    // NOT_FOUND sets every figure to zero and leaves no error. Any other failure
                    // keeps the previous figures and stores the exception until errorShown clears
                    // it.
                    state.copy(
                        podsSaved = if (notFoundError) 0 else state.podsSaved,
                        CO2Saved = if (notFoundError) 0 else state.CO2Saved,
                        aluSaved = if (notFoundError) 0f else state.aluSaved,
                        moreThanPercents = if (notFoundError) 0 else state.moreThanPercents,
                        dollarsSavedPod = if (notFoundError) 0 else state.dollarsSavedPod,
                        dollarsSavedShop = if (notFoundError) 0 else state.dollarsSavedShop,

                        refreshing = false,
                        error = if (notFoundError) null else e,
                    )
                }
            }
        }
    }

    fun errorShown() {
        // This clears only the error and leaves the figures and the refreshing flag as they are.
        innerState.update { state -> state.copy(error = null) }
    }

    // Logarithmic mapping of the servings count to a percentage, clamped to 0..99
    private fun percents(servings: Int): Int {
        val HALF_PARAM_A = 0.00681848
        val HALF_PARAM_B = 0.548645
        val PARAM_A = 6881.3
        val PARAM_B = 4171.18
        val TOTAL_COUNT = 24500
        // For 0 servings, ln(0.548645) ≈ -0.600, which gives about 40.6 here, then 0.17 percent,
        // shown as 0. For 100 servings, ln(1.2305) ≈ 0.2074 gives about 5598, which is 22.85
        // percent and becomes 22.
        val percentSaved = PARAM_A * ln(servings * HALF_PARAM_A + HALF_PARAM_B) + PARAM_B
        val percentToShow = percentSaved / TOTAL_COUNT * 100
        // toInt truncates toward zero before clamping, so 22.85 becomes 22, and any result above
        // 99 is capped at 99.
        return percentToShow.toInt().coerceIn(0..99)
    }

}
