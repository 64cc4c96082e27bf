/*
 * Builds the drinks screen state by merging the connected device, the repository's recipe list and
 * request state, and local sharing and error state into one StateFlow. A device change triggers a
 * recipe sync and a widget refresh. A recipeId in the saved arguments is fetched once as a shared
 * recipe. The screen calls recipeShared and errorShown after handling those values, so they are
 * not delivered again.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.DeviceColor
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.ui.widget.app.updateAllWidgets

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DrinksViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    init {
        // Sync recipes and refresh widgets whenever the connected device changes
        viewModelScope.launch {
            // stateIn drops repeated equal names, so the same device does not sync twice;
            // collectLatest cancels an unfinished sync when a different device arrives, and a null
            // name skips syncing.
            DeviceManager.deviceObservable.asFlow()
                .map { it?.thingName }
                .stateIn(viewModelScope, started = SharingStarted.Lazily, initialValue = null)
                .collectLatest { thingName: String? ->
                    thingName?.let {
                        RecipesRepository.syncRecipes(it)
                        updateAllWidgets()
                    }
                }
        }
        // Load the shared recipe passed in the arguments, if any
        viewModelScope.launch {
            viewModelScope.launch {
                val recipeId = DrinksFragmentArgs.fromSavedStateHandle(savedStateHandle).recipeId
                // Without a recipeId, innerState keeps no shared recipe.
                if (recipeId == null) {
                    return@launch
                }
                val sharedRecipeResponse = RecipesRepository.getSharedRecipe(recipeId)
                // A success clears any earlier error; a failure sets the error but leaves any
                // earlier sharingRecipe in place.
                if(sharedRecipeResponse.isSuccess) {
                    val recipe = sharedRecipeResponse.getOrNull()
                    innerState.update {
                        it.copy(sharingRecipe=recipe, error=null)
                    }
                }
                sharedRecipeResponse.exceptionOrNull()?.let { throwable ->
                    innerState.update { it.copy(error=throwable) }
                }
            }

        }
    }

    private val deviceState = DeviceManager.deviceObservable.asFlow().map {
        // With no device, or a device whose color is null, the color falls back to SILVER.
        DeviceState(it?.thingName, it?.color ?: DeviceColor.SILVER)
    }.stateIn(
        viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = DeviceState(null, DeviceColor.SILVER)
    )

    private val innerState = MutableStateFlow(InnerState(null, null))


    /**
     * combine emits only after all four sources have emitted, so until then collectors see the
     * initial value with RequestState.INIT.
     */
    private val uiState = combine(
        deviceState,
        RecipesRepository.recipes.asFlow(),
        RecipesRepository.recipesState.asFlow(),
        innerState
    ) { deviceInfo: DeviceState, recipes: List<Recipe>?, repoState: RecipesRepository.RequestState, state: InnerState ->
        UIState(
            thingName = deviceInfo.thingName,
            deviceColor =  deviceInfo.deviceColor,
            recipes = recipes,
            recipesState = repoState,
            sharingRecipe = state.sharingRecipe,
            error = state.error
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(null, DeviceColor.SILVER, null, RecipesRepository.RequestState.INIT,null, null))

    /**
     * Clears the recipe after the screen has shared it, so it is not shown again.
     */
    fun recipeShared() {
        innerState.update {
            it.copy(sharingRecipe = null)
        }
    }

    /**
     * Clears the error after it is shown, so it is not reported again.
     */
    fun errorShown(){
        innerState.update {
            it.copy(error = null)
        }
    }

    fun loadRecipes() = viewModelScope.launch {
        // Reads the cached device value; because deviceState starts lazily, the name stays null
        // and nothing syncs until something collects it.
        deviceState.value.thingName?.let {
            RecipesRepository.syncRecipes(it)
        }
    }

    fun getUiState (): StateFlow<UIState> = uiState

    private data class DeviceState(val thingName: String?, val deviceColor: DeviceColor)

    private data class InnerState(val sharingRecipe: Recipe?, val error: Throwable?)

    data class UIState(val thingName: String?, val deviceColor: DeviceColor, val recipes: List<Recipe>?, val recipesState : RecipesRepository.RequestState, val sharingRecipe: Recipe?, val error: Throwable?)
}
