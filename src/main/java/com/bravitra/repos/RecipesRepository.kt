/*
 * Holds app-wide recipe and cookbook state for a connected coffee maker and wraps the server calls
 * that change it. Each request goes through apiCall or a request object and returns a Result. Some
 * methods also publish the returned cookbook or recipe list into LiveData that screens observe;
 * others only return the Result and leave caching to the caller. A few values are persisted in
 * SharedPrefs and the release database: the coffee-maker product review, widget recipe lists, tip
 * flags and which technical recipes are new. The rest is static: built-in milk recipes, slug
 * lists, display-order tables and ordered device status sequences used to compute brewing
 * progress.
 */
package com.bravitra.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.bravitra.api.apiCall
import com.bravitra.core.util.NotNullLiveData
import com.bravitra.core.util.NotNullMutableLiveData
import com.bravitra.core.util.putValue
import com.bravitra.database.RecipeReleaseRepository
import com.bravitra.database.entities.RecipeRelease
import com.bravitra.devicesdk.DeviceSDK
import com.bravitra.devicesdk.R
import com.bravitra.devicesdk.model.DeviceProcessStatus
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.iot.CoffeeMakerProduct
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.iot.Recipe
import com.bravitra.model.iot.ResetProduct
import com.bravitra.model.iot.SeasonalRequirement
import com.bravitra.model.iot.SpecialParams
import com.bravitra.model.marketplace.business.Success
import com.bravitra.model.marketplace.business.data.ProductData
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.coroutineScope

/**
 * Singleton, so every observer shares the same cached recipes, cookbook and request states for the
 * whole process.
 */
object RecipesRepository {

    private const val MAX_ATTEMPTS = 3
    private const val DELAY_MSEC = 2000L

    /**
     * Seasonal drink slugs. Each one has a position in getSpecialRecipeOrder, from 12 for
     * special-iced-latte to 21 for special-moonlight-fomo.
     */
    val availableSeasonalDrinkTypes = listOf(
        "special-iced-latte",
        "iced-coffee",
        "special-angelino",
        "special-pumpkin-spice",
        "special-christmas",
        "special-guillermo",
        "special-cafe-romano",
        "special-cafe-barraquito",
        "espresso-martini",
        "special-moonlight-fomo",
    )

    /**
     * Same text as the RequestState.INVALID_SHARE_TOKEN entry, kept as a plain string constant.
     */
    const val INVALID_SHARE_TOKEN = "INVALID_SHARE_TOKEN"

    /**
     * Ordered status sequence for hot drinks, 18 entries. getProgress uses an entry's position
     * here to sum the seconds of every earlier step, so reordering or inserting entries changes
     * the reported progress.
     */
    private val defaultBrewingProgress = listOf(
        DeviceProcessStatus.UNDEFINED,
        DeviceProcessStatus.WAITFORPREHEAT,
        DeviceProcessStatus.WAITFORPREFLUSHVOLUME,
        DeviceProcessStatus.WAITFORBREWERPREFLUSHSPEED,
        DeviceProcessStatus.WAITFORGRINDMODE,
        DeviceProcessStatus.WAITFORBREWERFILLSPEED,
        DeviceProcessStatus.WAITFORGRINDERSTOP,
        DeviceProcessStatus.WAITFORTAMPINGSPEED,
        DeviceProcessStatus.WAITFORTAMPINGFINISHED,
        DeviceProcessStatus.WAITFORPREMOISTSPEEDGRINDING,
        DeviceProcessStatus.WAITFORVOLUMEPREMOISTGRINDING,
        DeviceProcessStatus.WAITFORWELLINGFINISHED,
        DeviceProcessStatus.DISPENSEWATEREXTRACTION,
        DeviceProcessStatus.WAITFOREXTRACTIONTIME,
        DeviceProcessStatus.WAITFORDRYINGSPEED,
        DeviceProcessStatus.WAITFORDRYINGTIME,
        DeviceProcessStatus.WAITFORSPINNSTOP,
        DeviceProcessStatus.WAITFORBREWEROPEN
    )

    /**
     * Sequence for COLD_DRINKS, 16 entries. It swaps the preheat and two preflush steps for a
     * single cooldown step and keeps the rest of the hot sequence in the same order.
     */
    private val coldBrewBrewingProgress = listOf(
        DeviceProcessStatus.UNDEFINED,
        DeviceProcessStatus.WAITFORCOOLDOWN,
        DeviceProcessStatus.WAITFORGRINDMODE,
        DeviceProcessStatus.WAITFORBREWERFILLSPEED,
        DeviceProcessStatus.WAITFORGRINDERSTOP,
        DeviceProcessStatus.WAITFORTAMPINGSPEED,
        DeviceProcessStatus.WAITFORTAMPINGFINISHED,
        DeviceProcessStatus.WAITFORPREMOISTSPEEDGRINDING,
        DeviceProcessStatus.WAITFORVOLUMEPREMOISTGRINDING,
        DeviceProcessStatus.WAITFORWELLINGFINISHED,
        DeviceProcessStatus.DISPENSEWATEREXTRACTION,
        DeviceProcessStatus.WAITFOREXTRACTIONTIME,
        DeviceProcessStatus.WAITFORDRYINGSPEED,
        DeviceProcessStatus.WAITFORDRYINGTIME,
        DeviceProcessStatus.WAITFORSPINNSTOP,
        DeviceProcessStatus.WAITFORBREWEROPEN
    )

    /**
     * Built-in milk recipes, not loaded from the server. getDefaultRecipeByCoffeeType returns them
     * when milk is true, and their slugs follow the same 1 to 7 order as getMilkRecipeOrder.
     * Required items with an extraProductSlug point at a product slug.
     */
    val milkRecipes = listOf(
        Recipe(
            null,
            null,
            "Vanilla Latte",
            "milk",
            1,
            slug = "milk-vanilla-latte",
            specialParams = SpecialParams(
                releaseNotes = "1-2 oz of vanilla syrup blended with a ristretto shot and topped with 4-6 oz of frothed milk. A delicious coffee favorite for all.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "6 oz milk"
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_vanilla_syrup,
                        requirement = "1 oz vanilla simple syrup",
                        extraProductSlug = "proper-syrup-vanilla-syrup"
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
        Recipe(
            null,
            null,
            "Macchiato",
            "milk",
            1,
            slug = "milk-macchiato",
            specialParams = SpecialParams(
                releaseNotes = "In Italian, Macchiato means “marked” this refers to the 1 oz of milk foam that is added to the espresso shot.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "2 oz milk",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
        Recipe(
            null,
            null,
            "Cortado",
            "milk",
            1,
            slug = "milk-cortado",
            specialParams = SpecialParams(
                releaseNotes = "A ristretto shot with 2-3 oz of warm milk and a little foam on top. The perfect mid morning treat to keep you motivated.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "2 oz milk",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
        Recipe(
            null,
            null,
            "Latte",
            "milk",
            1,
            slug = "milk-latte",
            specialParams = SpecialParams(
                releaseNotes = "A ristretto shot with 6-8 oz of warm milk with a thin layer of foam on top. This serves as a perfect base for flavored syrups.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "6-8 oz milk",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
        Recipe(
            null,
            null,
            "Flat White",
            "milk",
            1,
            slug = "milk-flat-white",
            specialParams = SpecialParams(
                releaseNotes = "Similar in size to a cappuccino, the flat white has less foam and more hot milk, giving it a silky texture. Popular in specialty coffee shops all over the world.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "4-5 oz milk",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
        Recipe(
            null,
            null,
            "Cappuccino",
            "milk",
            1,
            slug = "milk-cappuccino",
            specialParams = SpecialParams(
                releaseNotes = "The classic Italian milk drink that combines a shot of espresso with 2 oz of foam and 2 oz of hot milk.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "4 oz milk",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
        Recipe(
            null,
            null,
            "Mocha",
            "milk",
            1,
            slug = "milk-mocha",
            specialParams = SpecialParams(
                releaseNotes = "1-2 oz of chocolate blended with a ristretto shot and topped with 4-6 oz of frothed milk. A delightful coffee treat.",
                requiredItems = listOf(
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_milk,
                        requirement = "4 oz milk",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_ristretto,
                        requirement = "1 oz ristretto shot",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_chocolate_syrup,
                        requirement = "Chocolate syrup",
                    ),
                    SeasonalRequirement(
                        imgResource = R.drawable.ic_frother,
                        requirement = "Spinn milk frother",
                        extraProductSlug = "milk-frother"
                    )
                )
            )
        ),
    )

    /**
     * Null until setCookbook or a successful cookbook update publishes a value.
     */
    private val _cookbook: MutableLiveData<Cookbook?> = MutableLiveData(null)
    val cookbook: LiveData<Cookbook?> get() = _cookbook

    /**
     * Load state shared by the cookbook and recipe list streams.
     */
    enum class RequestState {
        INIT,
        LOADING,
        ERROR,
        LOADED,
        INVALID_SHARE_TOKEN
    }

    /**
     * Internal so other code in the module can drive the cookbook load state;
     * updateCookbookProduct also sets it.
     */
    internal val _cookBookState = MutableLiveData<RequestState>(RequestState.INIT)
    val cookBookState: LiveData<RequestState> get() = _cookBookState

    private val _coffeeMakerProduct: MutableLiveData<ProductData?> = MutableLiveData(null)
    val coffeeMakerProduct: LiveData<ProductData?> get() = _coffeeMakerProduct

    private val _recipes: MutableLiveData<List<Recipe>?> = MutableLiveData(null)
    val recipes: LiveData<List<Recipe>?> get() = _recipes

    /**
     * Not-null variant, so observers of recipesState always get a state and start at INIT.
     */
    internal val _recipesState = NotNullMutableLiveData(RequestState.INIT)
    val recipesState: NotNullLiveData<RequestState> get() = _recipesState

    /**
     * Seeded from SharedPrefs when the object is first touched, so an earlier session's review
     * record shows before any product is set.
     */
    private val _coffeeMakerProductReview = MutableLiveData(SharedPrefs.coffeeMakerProductReview)
    val coffeeMakerProductReview: LiveData<CoffeeMakerProduct?> get() = _coffeeMakerProductReview

    /**
     * Slot numbers for the cookbook. TEMP_SLOT is typed as Byte while the other three are Int.
     */
    const val COFFEE_SLOT = 4
    const val LUNGO_SLOT = 5
    const val ESPRESSO_SLOT = 6
    const val TEMP_SLOT: Byte = 7

    /**
     * Pass-through to SharedPrefs with no cached copy, so each read goes to storage.
     */
    var isCarafeTipShown
        get() = SharedPrefs.isCarafeTipShown
        set(value) {
            SharedPrefs.setCarafeTipShown(value)
        }

    var isLargeMugTipShown
        get() = SharedPrefs.isLargeMugTipShown
        set(value) {
            SharedPrefs.setLargeMugTipShown(value)
        }

    /**
     * Slug lists per slot kind. A slug may sit in several lists; hot-water is in all three slot
     * lists.
     */
    val SLOT_ESPRESSO_DRINKS = listOf(
        "ristretto",
        "espresso",
        "espresso-plus",
        "lungo",
        "hot-water"
    )

    val SLOT_LUNGO_DRINKS = listOf(
        "lungo",
        "user-3-doppio",
        "iced-coffee",
        "slow-cold-brew",
        "user-1-americano",
        "coffee",
        "hot-water",
        "slow-drip"
    )

    val SLOT_COFFEE_DRINKS = listOf(
        "coffee",
        "hot-water",
        "slow-drip",
        "mug",
        "xl-bold",
        "carafe",
        "travel-mug-large",
        "travel-mug-small"
    )

    /**
     * Every slug here also appears in SLOT_COFFEE_DRINKS.
     */
    val LARGE_DRINKS = listOf(
        "mug",
        "travel-mug-large",
        "travel-mug-small",
        "xl-bold",
        "carafe"
    )

    /**
     * Slugs that switch getBrewingProgress and getProgress to the cold sequence.
     */
    val COLD_DRINKS = listOf(
        "iced-coffee",
        "slow-cold-brew"
    )

    /**
     * Only the state goes back to INIT; the cached recipe list is kept.
     */
    fun resetRecipes() {
        _recipesState.putValue(RequestState.INIT)
    }

    /**
     * Returns the fetched list without caching it; the caller must pass it to setRecipes to update
     * observers.
     */
    suspend fun getRecipes(thingName: String): Result<List<Recipe>> {
        return apiCall { RecipesRequest(thingName)() }
    }

    fun setCookbook(value: Cookbook?) {
        _cookbook.putValue(value)
    }

    /**
     * A null product clears the stored review in both SharedPrefs and LiveData. A non-null product
     * replaces the review only when it has an id and no review exists or the stored one is for
     * another product, so re-setting the same product keeps its cups count. A product with a null
     * id leaves the review as it is.
     */
    internal fun setCoffeeMakerProduct(thingName: String, value: ProductData?) {
        _coffeeMakerProduct.putValue(value)
        if (value == null) {

            SharedPrefs.setCoffeeMakerProductReview(null)
            _coffeeMakerProductReview.putValue(null)

        } else {

            val review = SharedPrefs.coffeeMakerProductReview
            val productId = value.id

            if(productId != null && (review == null || review.productId != productId) ) {

                val new = CoffeeMakerProduct(
                    thingName = thingName,
                    productId = productId
                )

                SharedPrefs.setCoffeeMakerProductReview(new)
                _coffeeMakerProductReview.putValue(new)
            }
        }
    }

    /**
     * Does nothing unless a user is authorized and a review record is stored. The stored object is
     * mutated, written back and republished. For example, cups 3 with count 2 becomes 5.
     */
    fun incCoffeeMakerProductCupsCounter(count: Int = 1) {
        if(UsersRepository.isAuthorized()) {
            SharedPrefs.coffeeMakerProductReview?.let {
                it.cups += count
                SharedPrefs.setCoffeeMakerProductReview(it)
                _coffeeMakerProductReview.putValue(it)
            }
        }
    }

    fun setRecipes(value: List<Recipe>?) {
        _recipes.putValue(value)
    }

    /**
     * No-op while the list has never been loaded (null). Concatenation builds a new list, so
     * observers get a fresh instance.
     */
    fun addRecipe(recipe: Recipe) {
        _recipes.value?.let { setRecipes(it + recipe) }
    }

    /**
     * Sends the recipe to the server only. The cached list is not updated; addRecipe has to be
     * called with the result.
     */
    suspend fun createRecipe(
        coffeeStrength: Double,
        waterLevel: Double,
        waterBalance: Double?,
        thingName: String?,
        recipeSlug: String,
        name: String?,
        coffeeOrder: Int?
    ): Result<Recipe> {
        return apiCall {
            CreateRecipeRequest(
                coffeeStrength = coffeeStrength,
                waterLevel = waterLevel,
                waterBalance = waterBalance,
                deviceName = thingName,
                slug = recipeSlug,
                name = name,
                coffeeOrder = coffeeOrder
            )()
        }
    }

    /**
     * On success every cached recipe with this id is dropped from a copy of the list, and the copy
     * is published. If nothing was cached, the list stays null.
     */
    suspend fun removeRecipe(id: String): Result<Recipe> {
        return apiCall {
            RemoveRecipeRequest(id)()
        }.also {
            if (it.isSuccess) {
                val list = _recipes.value?.toMutableList()
                list?.removeAll { recipe -> recipe.id == id }
                setRecipes(list)
            }
        }
    }

    /**
     * Unlike the slot update calls, the returned cookbook is not published to the cookbook
     * LiveData here.
     */
    suspend fun resetSlots(thingName: String, slotNumber: Int?): Result<Cookbook> {
        return apiCall {
            ResetSlotsRequest(
                deviceName = thingName,
                slot = slotNumber
            )()
        }
    }

    /**
     * State goes to LOADING before the call. serializeNulls makes Gson write a null productId as
     * an explicit JSON null instead of leaving the field out. On success only the cookbook is
     * replaced; on failure the state is set to LOADED.
     */
    suspend fun updateCookbookProduct(thingName: String, productId: String?): Result<Cookbook> {
        _cookBookState.putValue(RequestState.LOADING)
        val json = GsonBuilder().serializeNulls().create()
            .toJson(ResetProduct(thingName, productId))
        val value = apiCall {
            UpdateCookbookProductRequest(json)()
        }
        return value.also {
            it.onSuccess {
                setCookbook(it)
            }

            it.onFailure {
                _cookBookState.putValue(RequestState.LOADED)
            }
        }
    }

    /**
     * On success the returned cookbook is published; getOrNull cannot yield null on a success
     * branch.
     */
    suspend fun updateCookbookSlot(thingName: String, slot: Int, recipeId: String): Result<Cookbook> {
        return apiCall {
                UpdateCookbookSlotRequest(
                    deviceName = thingName,
                    slot = slot,
                    recipeId = recipeId
                )()
            }
            .also {
                if (it.isSuccess) {
                    setCookbook(it.getOrNull())
                }
            }
    }

    /**
     * Every tuning value is optional and passed through as is. On success the returned cookbook is
     * published like a regular slot update.
     */
    suspend fun updateCookbookTempSlot(
        thingName: String,
        recipeId: String? = null,
        waterLevel: Double? = null,
        coffeeStrength: Double? = null,
        waterBalance: Double? = null,
        coffeeOrder: Int? = null,
    ): Result<Cookbook> {
        return apiCall {
            UpdateCookbookTempSlotRequest(
                deviceName = thingName,
                recipeId = recipeId,
                waterLevel = waterLevel,
                coffeeStrength = coffeeStrength,
                waterBalance = waterBalance,
                coffeeOrder = coffeeOrder
            )()
        }.also {
            if (it.isSuccess) {
                setCookbook(it.getOrNull())
            }
        }
    }

    /**
     * Bypasses apiCall and invokes the sync request with the current coroutine scope.
     * coroutineScope waits for all work it launches before returning the Result.
     */
    suspend fun syncCookbook(thingName: String, ignoreStatus: Boolean = false): Result<Cookbook> {
        return coroutineScope {
            SyncCookbookRequest(
                ignoreStatus = ignoreStatus,
                deviceName = thingName,
            ).invoke(this)
        }
    }

    /**
     * Same pattern as syncCookbook, for the recipe list.
     */
    suspend fun syncRecipes(thingName: String, ignoreStatus: Boolean = false): Result<List<Recipe>> {
        return coroutineScope {
            SyncRecipesRequest(
                ignoreStatus = ignoreStatus,
                deviceName = thingName,
            ).invoke(this)
        }
    }

    /**
     * The response is mapped into a Recipe whose id is the requested recipeId, not a value from
     * the response. Fields not copied here keep the Recipe defaults.
     */
    suspend fun getSharedRecipe(recipeId: String): Result<Recipe> {
        return apiCall {
                GetSharedRecipeRequest(recipeId)()
            }.map {
                Recipe(
                    id = recipeId,
                    name = it.name,
                    slug = it.slug,
                    _coffeeStrength = it.coffeeStrength,
                    waterLevel = it.waterLevel,
                    waterBalance = it.waterBalance,
                    coffeeOrder = it.coffeeOrder,
                    parentName = it.parentName
                )
            }
    }

    suspend fun markRecipeAsShared(recipeId: String): Result<Success> {
        return apiCall {
            MarkRecipeAsSharedRequest(recipeId)()
        }
    }

    /**
     * Recipe ids stored per home-screen widget id; the result is whatever SharedPrefs holds for
     * that widget, possibly null.
     */
    fun getWidgetRecipes(widgetID: Int): List<String>? {
        return SharedPrefs.getWidgetRecipes(widgetID)
    }

    fun setWidgetRecipes(widgetID: Int, value: List<String>) {
        SharedPrefs.setWidgetRecipes(widgetID, value)
    }

    /**
     * A null result from the release table becomes an empty list.
     */
    suspend fun getNewRecipes(): List<String?> {
        return RecipeReleaseRepository.getAllNew()?.map { it.slug } ?: listOf()
    }

    /**
     * Stores each recipe with release notes that has no release row yet as new. True while one of
     * them is not shown yet.
     */
    suspend fun storeNewRecipes(recipes: List<Recipe>): Boolean {
        // Only technical recipes with non-blank release notes count. distinct ensures a slug
        // repeated in the input gets one release row.
        val released = recipes.filter { it.isTechnical() && !it.specialParams?.releaseNotes.isNullOrBlank() }.map { it.slug }.distinct()
        // Slugs that already have a release row, shown or not, are skipped, so calling this again
        // never resets a shown flag.
        released.filter { RecipeReleaseRepository.getRecipeRelease(it) == null }
            .forEach { RecipeReleaseRepository.insert(RecipeRelease().apply { slug = it }) }
        // True when any slug from this batch is among all rows still marked new, including rows
        // inserted in earlier runs.
        return getNewRecipes().any { it in released }
    }

    /**
     * Marks the release row for this slug as shown, so getNewRecipes stops returning it.
     */
    suspend fun updateWithShown(slug:String) {
        RecipeReleaseRepository.updateWithShown(slug)
    }

    /**
     * A null size gives an empty string. In ml the value is rounded HALF_UP to a whole number, so
     * 120.5 gives 121. Otherwise it is multiplied by 0.033814 to get US fluid ounces with one
     * decimal, so 250 gives 8.4535, shown as 8.5.
     */
    fun getRecipeDescriptionStringResource(drinkSize: Double?, isMl: Boolean): String {
        drinkSize ?: return ""

        return DeviceSDK.context.getString(R.string.drink_item_desc,
            (drinkSize * (if(isMl) 1.0 else 0.033814)).let { value ->
                val df = DecimalFormat(if(isMl) "#" else "#.#")
                df.roundingMode = RoundingMode.HALF_UP
                df.format(value)
            },
            DeviceSDK.context.getString(if(isMl) R.string.ml else R.string.fl_oz)
        )
    }

    /**
     * A failed request turns into null through getOrNull, and isNullOrEmpty then makes the answer
     * false. An error reads the same as no roaster customisation.
     */
    suspend fun isRecipeCustomisedByRoaster(productId: String): Boolean {
        val recipeCustomisations = apiCall {
            IsRecipeCustomisedByRoasterRequest(productId)()
        }.getOrNull()

        return !recipeCustomisations?.sliders.isNullOrEmpty()
    }

    /**
     * Display position for standard drinks, from 0 for ristretto to 17 for hot-water. Unknown or
     * null slugs get Int.MAX_VALUE so they sort after all known ones.
     */
    fun getRecipeOrder(coffeeType: String?): Int {
        return when(coffeeType) {
            "user-1-americano" -> 6
            "coffee" -> 7
            "slow-drip" -> 11
            "slow-cold-brew" -> 10
            "iced-coffee" -> 9
            "ristretto" -> 0
            "espresso" -> 1
            "espresso-plus" -> 2
            "lungo" -> 3
            "user-2-lungo" -> 4
            "user-3-doppio" -> 5
            "mug" -> 8
            "xl-bold" -> 12
            "user-4-spoelen" -> 16
            "hot-water" -> 17
            "carafe" -> 13
            "travel-mug-large" -> 14
            "travel-mug-small" -> 15
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Seasonal positions start at 11 with user-4-spoelen, then 12 to 21 for the seasonal slugs;
     * anything else sorts last.
     */
    fun getSpecialRecipeOrder(coffeeType: String?): Int {
        return when(coffeeType) {
            "special-iced-latte" -> 12
            "iced-coffee" -> 13
            "special-angelino" -> 14
            "special-cafe-romano" -> 15
            "special-guillermo" -> 16
            "special-cafe-barraquito" -> 17
            "special-pumpkin-spice" -> 18
            "special-christmas" -> 19
            "espresso-martini" -> 20
            "special-moonlight-fomo" -> 21
            "user-4-spoelen" -> 11
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Positions 1 to 7 follow the order of milkRecipes.
     */
    fun getMilkRecipeOrder(coffeeType: String?): Int {
        return when(coffeeType) {
            "milk-vanilla-latte" -> 1
            "milk-macchiato" -> 2
            "milk-cortado" -> 3
            "milk-latte" -> 4
            "milk-flat-white" -> 5
            "milk-cappuccino" -> 6
            "milk-mocha" -> 7
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Searches only the cached list; returns null while recipes are not loaded or the id is
     * absent.
     */
    fun findById(recipeId: String): Recipe? {
        return recipes.value?.find { it.id == recipeId }
    }


    /**
     * An empty list when nothing is cached. Otherwise the exact slug matches are sorted by
     * RecipeOrderComparator.
     */
    fun getRecipesByCoffeeType(coffeeType: String): List<Recipe> {
        val recipesList = recipes.value ?: return listOf()

        return recipesList.filter { it.slug == coffeeType }.sortedWith(RecipeOrderComparator())
    }

    /**
     * With milk set, only the built-in milkRecipes are searched and technical is ignored.
     * Otherwise the first cached recipe with the slug is taken, matched on isTechnical or
     * isDefault depending on the flag.
     */
    fun getDefaultRecipeByCoffeeType(
        coffeeType: String,
        technical:Boolean = false,
        milk:Boolean = false
    ): Recipe? {

        if(milk) {
            return milkRecipes.find { it.slug == coffeeType }
        }

        return recipes.value?.find {
            it.slug == coffeeType && (if (technical) it.isTechnical() else it.isDefault())
        }
    }

    /**
     * slotIndex is a position in the cookbook's slot list, and getOrNull turns an out-of-range
     * index into null. The result is null when there is no cookbook, no such slot, no recipe id,
     * or the id is not in the cached recipes.
     */
    fun getCurrentRecipeBySlotNumber(slotIndex: Int): Recipe? {
        val recipeId = cookbook.value?.slots?.getOrNull(slotIndex)?.recipeId

        recipeId?.let {
            return findById(it)
        }

        return null
    }

    /**
     * A null size is formatted as 0. Otherwise it is rounded HALF_UP to one decimal, so 8.25
     * becomes 8.3, and passed to the given string resource.
     */
    private fun getSizeRequirement(
        size: Double?,
        icon: Int,
        toCupResId: Int
    ): SeasonalRequirement {
        return SeasonalRequirement(
            imgResource = icon,
            requirement = DeviceSDK.context.getString(toCupResId, size.let { value ->
                val df = DecimalFormat("#.#")
                df.roundingMode = RoundingMode.HALF_UP
                df.format(value ?: 0.0)
            }),
        )
    }

    /**
     * Null or any slug outside COLD_DRINKS gets the hot sequence.
     */
    fun getBrewingProgress(coffeeType: String?): List<DeviceProcessStatus> {
        return if (COLD_DRINKS.contains(coffeeType)) coldBrewBrewingProgress else defaultBrewingProgress
    }

    /**
     * Picks one of seven fixed code points at random on each call, so repeated calls can differ.
     */
    fun getRandomEmoji(): String {
        return listOf(
            String(Character.toChars(0x1F600)),
            String(Character.toChars(0x1F60D)),
            String(Character.toChars(0x1F970)),
            String(Character.toChars(0x1F60E)),
            String(Character.toChars(0x1F62F)),
            String(Character.toChars(0x1F61C)),
            String(Character.toChars(0x1F60A)),
        ).random()
    }

    /**
     * Extension that needs this object in scope to call it. It returns null when requiredItems is
     * null. Otherwise toMutableList makes a copy, so the stored list is untouched, and the cup
     * size row is put first, in ml or fl oz following the device unit setting.
     */
    fun SpecialParams.getRequiredItemsWithSize(): List<SeasonalRequirement>? {
        return requiredItems?.toMutableList()?.apply {
            val isMl = DevicesRepository.isMlUnit.value

            add(0, getSizeRequirement(
                size = if (isMl) cupSizeMl else cupSizeOz,
                icon = R.drawable.coffee_emoji,
                toCupResId = if (isMl) R.string.ml_cup else R.string.fl_oz_cup
            ))
        }
    }

    /**
     * Returns the sum of the seconds of every step before the current status in the matching
     * sequence. Position 0 or a status missing from the sequence gives 0. For example, on the hot
     * sequence WAITFORPREFLUSHVOLUME is at index 2, so the result is UNDEFINED seconds plus
     * WAITFORPREHEAT seconds.
     */
    fun getProgress(status: DeviceProcessStatus, coffeeType: String?): Int {
        val index = getBrewingProgress(coffeeType).indexOf(status)

        if (index == -1)
            return 0

        if(COLD_DRINKS.contains(coffeeType)) {
            return getBrewingProgress(coffeeType).subList(0, index).map { it.seconds }.sum()
        }

        return getBrewingProgress(coffeeType).subList(0, index).map { it.seconds }.sum()
    }
}
