/*
 * Collects quiz answers in three private state flows (roast types, tasting notes and cups per day)
 * and merges them into one UIState for the screen. Each mutator copies the current list, changes
 * the copy and stores it, so combine sees a new value and emits. getQuiz reads the flows' current
 * values directly rather than uiState, and pairs them with the loaded user's id.
 */
package com.bravitra.spinncoffee.ui.fragment.quiz.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.quiz.Answers
import com.bravitra.model.quiz.Quiz
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class QuizViewModel: ViewModel() {

    private val roastTypes = MutableStateFlow<List<String>>(emptyList())

    private val tastingNotes = MutableStateFlow<List<String>>(emptyList())

    private val cupsADay = MutableStateFlow<List<String>>(emptyList())

    /**
     * Lazily starts collecting on the first subscriber and keeps running until viewModelScope
     * ends. Until then, readers see the empty initial state.
     */
    internal val uiState: StateFlow<UIState> = combine(roastTypes, tastingNotes, cupsADay) { roastTypes, tastingNotes, cupsADay ->
        UIState(roastTypes, tastingNotes, cupsADay)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        UIState(emptyList(), emptyList(), emptyList())
    )

    /**
     * add allows duplicates, so adding "Dark" twice gives ["Dark", "Dark"]. Remove then drops only
     * the first match.
     */
    fun addRoastType(roastType: String) = roastTypes.update { it.toMutableList().apply{ add(roastType) } }

    fun removeRoastType(roastType: String) = roastTypes.update { it.toMutableList().apply{ remove(roastType) } }

    fun clearRoastTypes() = roastTypes.update { it.toMutableList().apply { clear() } }

    fun addTastingNotes(tastingNote: String) = tastingNotes.update { it.toMutableList().apply{ add(tastingNote) } }

    fun removeTastingNote(tastingNote: String) = tastingNotes.update { it.toMutableList().apply { remove(tastingNote) } }

    /**
     * Clearing before adding keeps at most one entry, so cups per day acts as a single choice.
     */
    fun setCupsADay(cupsADayCode: String) = cupsADay.update { it.toMutableList().apply{ clear(); add(cupsADayCode) } }

    /**
     * accountId is null when no user is loaded.
     */
    fun getQuiz() = Quiz(
        answers = Answers(roastTypes.value, tastingNotes.value, cupsADay.value),
        accountId = UsersRepository.user.value?.id
    )

    fun getUiState() = uiState

    data class UIState(
        val roastTypes: List<String>,
        val tastingNotes: List<String>,
        val cupsADay: List<String>
    )
}
