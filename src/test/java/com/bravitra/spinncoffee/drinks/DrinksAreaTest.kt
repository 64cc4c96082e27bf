package com.bravitra.spinncoffee.drinks

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravitra.devicesdk.model.DeviceProcessStatus
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.iot.Recipe
import com.bravitra.model.iot.Slot
import com.bravitra.model.iot.consumer.BacklogItem
import com.bravitra.model.iot.consumer.BacklogOrder
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentMakingDrinkBinding
import com.bravitra.spinncoffee.databinding.FragmentMilkGuideDialogBinding
import com.bravitra.spinncoffee.databinding.FragmentOrderQueueDialogBinding
import com.bravitra.spinncoffee.databinding.FragmentSeasonalGuideDialogBinding
import com.bravitra.spinncoffee.databinding.ListItemDrinkBinding
import com.bravitra.spinncoffee.databinding.ListItemNewRecipePageBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DrinksAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.OnBacklogItemClickListener
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.OrderQueueAdapter
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.CustomizeRecipeDialogFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.DrinksFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.MilkGuideDialogFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.MilkRecipesFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.RecipeNameDialogFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.SeasonalGuideDialogFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.SeasonalRecipesFragmentDirections
import com.bravitra.spinncoffee.ui.widget.coffeemaker.BeanManagementState
import com.bravitra.uicore.SeekArc
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The drinks area: tiles, brewing slots and progress, recipe naming, guides, buttons, the hopper. */
@RunWith(RobolectricTestRunner::class)
class DrinksAreaTest {
    private val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(ctx)
    private val parent = FrameLayout(ctx)

    private fun recipe(slug: String, type: String = "spinn", id: String = slug) =
        Recipe(id = id, name = slug, type = type, slug = slug)

    private fun shadow(json: String): DeviceShadow = Gson().fromJson(json, DeviceShadow::class.java)

    private fun cookbook(updating: Int = -1) =
        Cookbook("thing", null, (0..7).map { Slot("r$it", if (it == updating) "updating" else "ready") })

    /** Drinks tabs: one tile a drink type; an empty tank blocks every tile. */
    @Test
    fun drinkTiles() {
        val adapter = DrinksAdapter {}
        adapter.setDataSource(listOf(recipe("espresso"), recipe("espresso", "custom", "c1"), recipe("lungo")), false)
        assertEquals(2, adapter.itemCount)
        assertTrue(shadow("""{"connected":"true","WaterTank":"EMPTY"}""").getRecipesBlockers().any { it.show })
        assertFalse(shadow("""{"connected":"true","WaterTank":"OK"}""").getRecipesBlockers().any { it.show })
        ListItemDrinkBinding.inflate(inflater, parent, false)
    }

    /** Brew: a recipe in the cookbook is brewed from its slot, any other from the temporary slot 7; a full tank asks first. */
    @Test
    fun brewSlot() {
        assertEquals(3, cookbook().indexOf("r3"))
        assertEquals(-1, cookbook().indexOf("custom-recipe"))
        assertEquals(7, RecipesRepository.TEMP_SLOT.toInt())
        assertTrue(shadow("""{"WaterTank":"FULL"}""").waterTankFull)
        assertFalse(shadow("""{"WaterTank":"OK"}""").waterTankFull)
    }

    /** Brewing screen: later process steps give more progress, and the arc stays within its max. */
    @Test
    fun brewingProgress() {
        val preheat = RecipesRepository.getProgress(DeviceProcessStatus.WAITFORPREHEAT, "espresso")
        val grinding = RecipesRepository.getProgress(DeviceProcessStatus.WAITFORGRINDMODE, "espresso")
        assertTrue(grinding > preheat)
        val arc = FragmentMakingDrinkBinding.inflate(inflater, parent, false).pbProgress
        arc.max = 100
        arc.progress = 150
        assertEquals(100, arc.progress)
        SeekArc(ctx).setProgressColor(0)
    }

    /** Customise and save, and a shared link: the name dialog gets the recipe with its coffee order, and the sharing flag. */
    @Test
    fun recipeName() {
        val custom = Recipe(slug = "espresso", coffeeOrder = 1, waterLevel = 0.5)
        val saved = RecipeNameDialogFragmentArgs.fromBundle(
            CustomizeRecipeDialogFragmentDirections.actionCustomizeRecipeDialogFragmentToRecipeNameDialogFragment(custom).arguments
        )
        assertEquals(1, saved.recipe.coffeeOrder)
        assertFalse(saved.sharing)
        val shared = RecipeNameDialogFragmentArgs.fromBundle(
            DrinksFragmentDirections.actionDrinksFragmentToRecipeNameDialogFragment(custom, sharing = true).arguments
        )
        assertTrue(shared.sharing)
    }

    /** Seasonal and milk guides: each guide gets its drink type, and the step progress runs and stops. */
    @Test
    fun guides() {
        val seasonal = SeasonalRecipesFragmentDirections.actionSeasonalRecipesFragmentToSeasonalGuideDialogFragment("iced-coffee")
        assertEquals("iced-coffee", SeasonalGuideDialogFragmentArgs.fromBundle(seasonal.arguments).type)
        val milk = MilkRecipesFragmentDirections.actionMilkRecipesFragmentToMilkGuideDialogFragment("milk-latte")
        assertEquals("milk-latte", MilkGuideDialogFragmentArgs.fromBundle(milk.arguments).type)
        FragmentMilkGuideDialogBinding.inflate(inflater, parent, false)
        FragmentSeasonalGuideDialogBinding.inflate(inflater, parent, false).pbProgress.apply {
            setStoriesCountWithDurations(longArrayOf(1000, 2000))
            startStories(1)
            pause()
            resume()
            finishAndPause()
            destroy()
        }
        ListItemNewRecipePageBinding.inflate(inflater, parent, false)
    }

    /** The machine's buttons: system slots first (6, 5, 4), then the user slots; a slot being updated is counted. */
    @Test
    fun buttons() {
        val book = cookbook(updating = 2)
        assertEquals(listOf(6, 5, 4, 0, 1, 2, 3), (book.getSystemSlots() + book.getUserSlots()).map { it.index })
        assertTrue(book.isUpdating())
        assertEquals(1, book.getRecipesUpdatingCount())
    }

    /** The coffee in the hopper: the order queue has a header for each list that has orders. */
    @Test
    fun orderQueue() {
        val adapter = OrderQueueAdapter(object : OnBacklogItemClickListener {
            override fun onSelectClick(item: BacklogItem) {}
            override fun onAdditionActionsClick(item: BacklogItem, position: Int) {}
        })
        val order = BacklogOrder("1001", null, emptyList())
        adapter.setDataSource(listOf(order, order), listOf(order))
        assertEquals(5, adapter.itemCount)
        adapter.setDataSource(null, listOf(order))
        assertEquals(2, adapter.itemCount)
        assertEquals(3, BeanManagementState.LoadingState(recipesUpdatingCount = 3).recipesUpdatingCount)
        FragmentOrderQueueDialogBinding.inflate(inflater, parent, false)
    }
}
