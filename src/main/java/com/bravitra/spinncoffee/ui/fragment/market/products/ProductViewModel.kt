/*
 * Backs a product detail screen by loading one product and turning it, together with the user's
 * token, favorites, beanlist, cart and connected device, into several read-only StateFlows the UI
 * collects. The product and its chosen variant are kept together in productVariantFlow, and every
 * derived flow combines it with one repository source. The init block fills that pair once, from a
 * navigation argument or by slug, and records loading, review count and errors in innerState. The
 * public actions read the current pair and either change the selected variant or pass it to a
 * repository.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.FavoritesRepository
import com.bravitra.repos.ProductsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ProductViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Navigation arguments supply either a ready product, a slug to look one up by, and optionally
     * a preselected variant.
     */
    private val args = ProductFragmentArgs.fromSavedStateHandle(savedStateHandle)

    data class UIState(
        val isAuthorized: Boolean,
        val product: Product?,
        val variant: Variant?,
        val reviewsCount: Int,
        val isLoading: Boolean,
        val error: Throwable?,
    )

    data class CartState(
        val isInCart: Boolean,
        val isCompatible: Boolean,
        val isAddToCartEnabled: Boolean,
        val isLowStock: Boolean,
    )

    data class FavoritesState(
        val isAvailable: Boolean,
        val isInFavorites: Boolean,
    )

    data class BeanlistState(
        val isAvailable: Boolean,
        val isEnabled: Boolean,
        val isInBeanlist: Boolean,
    )

    data class DeviceState(
        val isExists: Boolean,
        val isGuest: Boolean,
        val name: String?,
        val thingName: String?,
        val isDarkRoastWarning: Boolean,
        val isRecipesLoadingAvailable: Boolean,
    )

    /**
     * Load progress is kept apart from the product so reviews, the loading flag and errors can
     * change without touching the product/variant pair.
     */
    internal data class InnerState(
        val reviewsCount: Int,
        val isLoading: Boolean,
        val error: Throwable?,
    )

    /**
     * Product and variant share one MutableStateFlow so every combine sees them as a matching pair
     * rather than one updated before the other.
     */
    private data class ProductVariant(
        val product: Product?,
        val variant: Variant?,
    )

    private val productVariantFlow = MutableStateFlow(
        ProductVariant(product = null, variant = null)
    )

    /**
     * With SharingStarted.Lazily the LiveData is only observed once something first collects, and
     * it then stays observed until viewModelScope ends; null until then reads as signed out.
     */
    private val tokenFlow = UsersRepository.token.asFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null,
    )

    private val favoritesFlow = FavoritesRepository.favorites.asFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null,
    )

    /**
     * A product with a missing or empty id is paired with false without asking RecipesRepository,
     * so the value is (product, false) until a real id is present.
     */
    val recipeCustomisationFlow = productVariantFlow.map { pv ->
        pv.product?.id?.takeIf { it.isNotEmpty() }
            ?.let { pv.product to RecipesRepository.isRecipeCustomisedByRoaster(it) }
            ?: (pv.product to false)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null to false,
    )

    val favoriteProductsFlow = combine(
        tokenFlow,
        productVariantFlow,
        favoritesFlow,
    ) { token, productVariant, favorites ->
        val (product, variant) = productVariant
        // Favoriting needs a token, both product and variant, one of the three marketplace types,
        // an active product and a roaster whose active flag is true; a null roaster fails that
        // check.
        FavoritesState(
            isAvailable = token != null && variant != null && product != null &&
                product.type in listOf("coffee_companion", "coffee_accessory", "standard") &&
                product.active && product.roaster?.active == true,
            isInFavorites = product != null && variant != null && favorites != null &&
                favorites.contains(ProductVariantItem(product, variant)),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = FavoritesState(isAvailable = false, isInFavorites = false)
    )

    val beanlistFlow = combine(
        BeanlistsRepository.beanlist,
        productVariantFlow,
    ) { beanlist, productVariant ->
        val (product, variant) = productVariant
        // Unlike favorites, availability needs neither a token nor a variant, and scraped products
        // are excluded; isEnabled is checked separately, so the action can be shown but disabled
        // for an inactive product or roaster.
        BeanlistState(
            isAvailable = product != null &&
                product.type in listOf("standard", "coffee_companion", "coffee_accessory") &&
                !product.scraped,
            isEnabled = product != null && product.active && product.roaster?.active == true,
            isInBeanlist = product != null && beanlist != null && beanlist.contains(product, variant),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = BeanlistState(isAvailable = false, isEnabled = false, isInBeanlist = false)
    )

    /**
     * Held true during addToCart so cartFlow reports the add button as disabled meanwhile.
     */
    private val addingToCart = MutableStateFlow(false)

    val cartFlow = combine(
        CartsRepository.cart.asFlow(),
        productVariantFlow,
        addingToCart,
    ) { cart, productVariant, isAdding ->
        val (product, variant) = productVariant
        // For the three marketplace types an active roaster is also required; any other type needs
        // only product.active, e.g. an active "coffee_maker" with a null roaster is enabled.
        // isLowStock is true while no product is set.
        CartState(
            isInCart = product != null && cart != null && cart.contains(product, variant),
            isCompatible = product != null && with(Cart) { cart.isCompatible(product) },
            isAddToCartEnabled = !isAdding && product != null && product.active &&
                (product.type !in listOf("standard", "coffee_companion", "coffee_accessory") ||
                    product.roaster?.active == true),
            isLowStock = product == null || product.isLowStock,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = CartState(
            isInCart = false,
            isCompatible = false,
            isAddToCartEnabled = false,
            isLowStock = false
        )
    )

    private val deviceObservableFlow = DeviceManager.deviceObservable.asFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null,
    )

    /**
     * The dark roast warning appears only when a device is present and the product is marked
     * nonCompatible; recipe loading depends only on the product being coffee.
     */
    val deviceFlow = combine(
        deviceObservableFlow,
        productVariantFlow,
    ) { device, productVariant ->
        DeviceState(
            isExists = device != null,
            isGuest = device?.isGuest == true,
            name = device?.deviceName,
            thingName = device?.thingName,
            isDarkRoastWarning =
            device != null && productVariant.product?.nonCompatible == true,
            isRecipesLoadingAvailable = productVariant.product?.isCoffee == true,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = DeviceState(
            isExists = false,
            isGuest = false,
            name = null,
            thingName = null,
            isDarkRoastWarning = false,
            isRecipesLoadingAvailable = false,
        )
    )

    /**
     * Starts with isLoading true so the screen shows loading before the init coroutine has run.
     */
    internal val innerState =
        MutableStateFlow(InnerState(reviewsCount = 0, isLoading = true, error = null))

    /**
     * The same token flow used for favorites decides isAuthorized, so both turn true together once
     * a token arrives.
     */
    val uiState = combine(
        tokenFlow,
        productVariantFlow,
        innerState,
    ) { token, productVariant, inner ->
        UIState(
            isAuthorized = token != null,
            product = productVariant.product,
            variant = productVariant.variant,
            reviewsCount = inner.reviewsCount,
            isLoading = inner.isLoading,
            error = inner.error,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = UIState(
            isAuthorized = false,
            product = null,
            variant = null,
            reviewsCount = 0,
            isLoading = true,
            error = null
        )
    )

    init {
        viewModelScope.launch {
            innerState.update { s -> s.copy(isLoading = true) }
            // A product argument wins over a slug; the slug is used only when there is no product
            // and it is non-empty, and with neither the result is a failure.
            val productResult = if (args.product == null && !args.slug.isNullOrEmpty()) {
                ProductsRepository.getProductBySlug(args.slug!!)
            } else if (args.product != null) {
                Result.success(args.product!!)
            } else {
                Result.failure(Throwable("Error loading product"))
            }
            // The review count is fetched before the product is published, so isLoading turns
            // false only after both are set.
            if (productResult.isSuccess) {
                val product = productResult.getOrThrow()
                val reviewsCount = loadReviewsCount(product)
                // An explicit variant argument takes priority over the product's defaultVariant.
                productVariantFlow.update { pv ->
                    pv.copy(
                        product = product,
                        variant = args.variant ?: product.defaultVariant,
                    )
                }
                innerState.update { s ->
                    s.copy(
                        reviewsCount = reviewsCount,
                        isLoading = false,
                    )
                }
            }
            // On failure the product stays null and the error is kept until errorShown clears it.
            productResult.exceptionOrNull()?.let { e ->
                innerState.update { s ->
                    s.copy(
                        isLoading = false,
                        error = e,
                    )
                }
            }
        }
        // Each non-null token, including a later sign-in, reloads favorites and then the beanlist;
        // null emissions are skipped.
        viewModelScope.launch {
            // reload the user's favorites and beanlist whenever a token is available
            tokenFlow.collect { token ->
                token ?: return@collect
                FavoritesRepository.loadFavorites()
                BeanlistsRepository.getBeanlist()
            }
        }
    }

    /**
     * Clears the error after the UI has shown it, so a new collector of uiState does not show it
     * again.
     */
    fun errorShown() {
        innerState.update { s -> s.copy(error = null) }
    }

    /**
     * Returns 0 for a product without an id or when the request fails; every coffee_maker counts
     * reviews under the fixed id "spinn-original" instead of its own, and only page 1 is
     * requested.
     */
    private suspend fun loadReviewsCount(product: Product): Int {
        val id = product.id ?: return 0
        val idOrDefaultId =
            if (product.type == "coffee_maker") "spinn-original" else id
        val result = ProductsRepository.getReviews(
            productId = idOrDefaultId,
            page = 1
        )
        return result.getOrNull()?.count ?: 0
    }

    /**
     * Toggles the favorite using the current isInFavorites; the return inside the inline let
     * leaves the whole function when product or variant is null.
     */
    fun processFavoriteItem() {
        productVariantFlow.value.let { (product, variant) ->
            if (product == null || variant == null) return
            viewModelScope.launch {
                val isFavorite = favoriteProductsFlow.value.isInFavorites
                if (isFavorite) {
                    FavoritesRepository.removeFavorite(ProductVariantItem(product, variant))
                } else {
                    FavoritesRepository.addFavorite(ProductVariantItem(product, variant))
                }
            }
        }
    }

    /**
     * Runs in the application scope on IO, so the request continues after this ViewModel is
     * cleared; the cookbook is synced only if the product update succeeded, otherwise its error
     * goes into innerState.
     */
    fun loadRecipes(thingName: String?) {
        val productId = productVariantFlow.value.product?.id
        if (thingName.isNullOrBlank() || productId.isNullOrBlank()) return
        Application.instance.appScope.launch(Dispatchers.IO) {
            RecipesRepository.updateCookbookProduct(thingName, productId).let { result ->
                if (result.isSuccess) {
                    RecipesRepository.syncCookbook(thingName)
                }
                result.exceptionOrNull()?.let { e ->
                    innerState.update { s ->
                        s.copy(
                            error = e,
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless both product and variant are set.
     */
    fun addToBeanlist() {
        val (product, variant) = productVariantFlow.value
        product?.let {
            variant?.let {
                BeanlistsRepository.addToBeanlist(BeanlistItem(product, variant))
            }
        }
    }

    /**
     * Finds the variant matching the product's primary grind type and the chosen size;
     * listOfNotNull drops a null grind, e.g. grind null and size "s1" gives ["s1"]. If no variant
     * matches, or no product is set, variant becomes null and favorites become unavailable.
     */
    fun chooseSize(sizeId: String) {
        productVariantFlow.update { pv ->
            val product = pv.product
            pv.copy(
                variant = product?.getVariantByOptions(
                    listOfNotNull(product.primaryGrindTypeId, sizeId)
                ),
            )
        }
    }

    /**
     * The variant is passed even when null; nothing is added when no product is loaded.
     */
    fun addToCart() {
        addingToCart.value = true
        val (product, variant) = productVariantFlow.value
        product?.let {
            CartsRepository.addToCart(
                productData = it,
                variantData = variant,
            )
        }
        // Resets the flag once the call returns.
        addingToCart.value = false
    }
}
