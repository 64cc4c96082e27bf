/*
 * Drives a screen that places a coffee order from bean list items. The repositories' user and
 * stored bean list are merged with local progress flags into one UIState flow that the screen
 * observes. postOrder marks the state as processing and posts a Beanlist that reuses the stored
 * schedule. On success it stores the returned list and sets finished; on failure it records the
 * error, which stays in the state until errorShown clears it.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderCoffeeViewModel : ViewModel() {

  /**
   * Collection starts at the first subscriber and lasts as long as viewModelScope; the value is
   * null until the user LiveData emits.
   */
  private val userFlow: StateFlow<User?> = UsersRepository.user
    .asFlow()
    .stateIn(viewModelScope, SharingStarted.Lazily, null)

  val beanlistFlow: StateFlow<Beanlist?> = BeanlistsRepository.beanlist
    .stateIn(viewModelScope, SharingStarted.Lazily, null)

  init {
    // Opened from a push, nothing may have loaded the list yet.
    viewModelScope.launch { BeanlistsRepository.getBeanlist() }
  }

  data class UIState(
    val user: User?,
    val beanlist: Beanlist?,
    val error: Throwable?,
    val processing: Boolean,
    val finished: Boolean,
  )

  private data class InnerState(
    val error: Throwable?,
    val processing: Boolean,
    val finished: Boolean,
  )


  /**
   * Kept apart from the repository data so the local flags can change without touching the user or
   * the bean list.
   */
  private val innerState: MutableStateFlow<InnerState> = MutableStateFlow(
    InnerState(
      error = null,
      processing = false,
      finished = false,
    )
  )

  /**
   * Each source is a StateFlow, so this re-emits whenever any one of the three changes.
   */
  val uiState: StateFlow<UIState> = combine(userFlow, beanlistFlow, innerState) { user, beanlist, state ->
    UIState(
      user = user,
      beanlist = beanlist,
      error = state.error,
      processing = state.processing,
      finished = state.finished,
    )
  }.stateIn(
    viewModelScope,
    SharingStarted.Lazily,
    UIState(
      user = null,
      beanlist = null,
      error = null,
      processing = false,
      finished = false,
    )
  )

  fun postOrder(beanlistItems: List<BeanlistItem>?): Job = viewModelScope.launch {
    innerState.update { it.copy(processing = true) }

    // Only the schedule and the items are set; everything else keeps the Beanlist defaults
    val beanlist = Beanlist(
      interval = BeanlistsRepository.beanlist.value?.interval,
      intervalCount = BeanlistsRepository.beanlist.value?.intervalCount,
      items = beanlistItems ?: listOf(),
    )

    val result = BeanlistsRepository.postBeanlistOrder(beanlist)

    result.onSuccess { postedBeanlist ->
      innerState.update { it.copy(processing = false, finished = true) }
      // Storing the posted list feeds beanlistFlow, so uiState then shows the server's version of
      // the list.
      BeanlistsRepository.setBeanlist(postedBeanlist)
    }

    result.onFailure { error ->
      innerState.update { it.copy(error = error, processing = false) }
    }
  }

  /**
   * Clears only the error, so the same error is not shown again while processing and finished keep
   * their values.
   */
  fun errorShown() = innerState.update { it.copy(error = null) }

}
