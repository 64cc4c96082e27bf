/*
 * Turns device, shadow, cookbook, product, notification and review LiveData into StateFlows that
 * drive the coffee-maker bean-management widget. Each source is converted with asFlow and shared
 * through stateIn in viewModelScope with Lazily start, so upstream collection begins at the first
 * subscriber and then runs until the ViewModel is cleared. The init block and the command methods
 * start cookbook syncs and updates in the application scope, so they outlive this ViewModel. Their
 * results return only through the repositories' LiveData, which feed back into state.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.marketplace.business.data.ProductData
import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.model.notifications.SpinnNotification
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.RecipesRepository.RequestState.ERROR
import com.bravitra.repos.RecipesRepository.RequestState.LOADED
import com.bravitra.repos.RecipesRepository.RequestState.LOADING
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BeanManagementContainerViewModel : ViewModel() {
    init {
        viewModelScope.launch {
            // Resync the cookbook whenever the device's thing name changes
            DeviceManager.deviceObservable.asFlow()
                .map { it?.thingName }
                .distinctUntilChanged()
                .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)
                .collectLatest { thingName ->
                    Application.instance.appScope.launch {
                        thingName?.let { RecipesRepository.syncCookbook(it) }
                    }
                }
        }
    }

    /**
     * Once the source emits, this holds a non-null DeviceState even with no device (thingName
     * null, isGuest false); only the initial value is null.
     */
    private val device: StateFlow<DeviceState?> = DeviceManager.deviceObservable.asFlow()
        .map { DeviceState(it?.thingName, it?.isGuest == true) }
        .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)
    /**
     * A burst of shadow updates less than 500 ms apart reaches the combined flows as a single
     * value, the last one.
     */
    private val shadow: StateFlow<DeviceShadow?> = DeviceManager.deviceShadow.asFlow()
        .debounce(500)
        .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)
    private val cookbook: StateFlow<Cookbook?> = RecipesRepository.cookbook.asFlow()
        .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)
    private val cookBookState: StateFlow<RecipesRepository.RequestState?> = RecipesRepository.cookBookState.asFlow()
        .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)
    private val coffeeMakerProduct: StateFlow<ProductData?> = RecipesRepository.coffeeMakerProduct.asFlow()
        .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)
    /**
     * Visible only when a connected, ready shadow exists, recipes are LOADED and the device is not
     * a guest; a null device before the first emission counts as non-guest.
     */
    val widgetState: StateFlow<Boolean> = combine(
        device,
        shadow,
        RecipesRepository.recipesState.asFlow()
    ) { device, shadow, recipesState ->
        shadow != null && shadow.connected && shadow.isReady && recipesState == RecipesRepository.RequestState.LOADED && device?.isGuest != true
    }.stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = false)

    /**
     * Keeps notifications for the current thing plus those with no thingName, in ascending
     * priority; with no thing name, only the thingName-null notifications pass, since null equals
     * null.
     */
    val notificationsState: StateFlow<NotificationsState> = combine(
        NotificationsRepository.spinnNotifications.asFlow(),
        device
    ) { list, device ->
        NotificationsState(list.filter { it.thingName == device?.thingName || it.thingName == null}.sortedBy { it.priority }, thingName = device?.thingName, isGuest = device?.isGuest == true)
    }.stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = NotificationsState(emptyList(), null, false))

    /**
     * Stays null until the repository emits a review value.
     */
    val reviewState = RecipesRepository.coffeeMakerProductReview.asFlow()
        .map {  UsersRepository.isProductReviewRequestVisible(it) }
        .stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)

    val state = combine(
        shadow,
        cookbook,
        cookBookState,
        coffeeMakerProduct
    ) { shadow, cookbook, cookBookState, coffeeMakerProduct ->

        return@combine if (cookbook != null) {
            // With a cookbook, the request state picks the UI state; null or other request states
            // fall back to Init.
            when (cookBookState) {
                // Only a cookbook that reports updating carries a recipe count; otherwise the
                // count is null (plain loading).
                LOADING -> if (cookbook.isUpdating()) {
                    BeanManagementState.LoadingState(recipesUpdatingCount = cookbook.getRecipesUpdatingCount())
                } else BeanManagementState.LoadingState()
                ERROR -> BeanManagementState.ErrorState(Throwable())
                // LOADED with a fetched product shows it; a cookbook naming a productId without a
                // fetched product gives NotAvailable; no productId gives NoProduct.
                LOADED -> when {
                    coffeeMakerProduct != null -> BeanManagementState.LoadedProductState(coffeeMakerProduct, shadow)
                    cookbook.roasterSettings?.productId != null -> BeanManagementState.LoadedNotAvailableProductState(shadow)
                    else -> BeanManagementState.LoadedNoProductState(shadow)
                }
                else -> BeanManagementState.Init(shadow)
            }
        } else {
            // Without a cookbook, LOADED also falls to Init, because there is nothing to show.
            when (cookBookState) {
                LOADING -> BeanManagementState.LoadingState()
                ERROR -> BeanManagementState.ErrorState(Throwable())
                else -> BeanManagementState.Init(shadow)
            }
        }
    }.stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = BeanManagementState.Init(null))

    /**
     * Reads DeviceManager.device directly rather than the lazily started device flow, so it works
     * before any collector exists; returns the Job so a caller can join it.
     */
    fun resetCookbook(): Job = Application.instance.appScope.launch(Dispatchers.IO) {
        DeviceManager.device?.thingName?.let {
            RecipesRepository.syncCookbook(it)
        }
    }

    /**
     * Does nothing while device.value is null, which holds until widgetState or notificationsState
     * has been collected and the device source has emitted.
     */
    fun updateCookbookWithProduct(product: ProductData?) {
        device.value?.thingName?.let { thingName ->
            Application.instance.appScope.launch(Dispatchers.IO) {
                // The resync is chained after the product update so that cookbook and state pick
                // up the new product; a null product sends a null id.
                RecipesRepository.updateCookbookProduct(thingName, product?.id).map {
                    RecipesRepository.syncCookbook(thingName)
                }
            }
        }
    }

    fun sendReview(fromUser: Boolean, rating: Float, rt: Float) {
        val productId = RecipesRepository.coffeeMakerProduct.value?.id
        // Ignores rating changes not made by the user, ratings of zero or less, and the case where
        // no coffee-maker product is loaded.
        if (fromUser && rating > 0F && productId != null) {
            Application.instance.appScope.launch {
                val result = UsersRepository.sendReview(
                    productId,
                    Review(rating = rt)
                )
                if (result.isSuccess) {
                    viewModelScope.launch {
                        delay(2000)
                        if (isActive) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Snapshot of the current device; a missing device maps to isGuest false.
     */
    data class DeviceState(
        val thingName: String?,
        val isGuest: Boolean
    )

    /**
     * Filtered, priority-sorted notifications together with the device identity they were filtered
     * for.
     */
    data class NotificationsState(
        val spinnNotifications: List<SpinnNotification>,
        val thingName: String?,
        val isGuest: Boolean
    )
}
