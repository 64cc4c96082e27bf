/*
 * Shows a full-screen bottom sheet where the user picks a drink type from tabs over a pager, then
 * picks a recipe of that type to store in the device cookbook slot given by the navigation args.
 * Repository recipes are filtered for the slot and fed to the pager; a tab change calls
 * selectCoffeeType, which refills the title and the recipe list. A recipe click runs assignToSlot,
 * which retries after failures using the shared currentAttempt counter and dismisses the dialog on
 * success. A slot number sent back by the reset-slot dialog is passed on and closes this one.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSelectRecipeDialogBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DrinksPagerAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.RecipesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.setResultHandler

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectRecipeDialogFragment :
  BottomSheetDialogAnalyticsFragment<FragmentSelectRecipeDialogBinding>(FragmentSelectRecipeDialogBinding::inflate),
  RecipesAdapter.OnItemClickListener {

  /**
   * Counts the retries made by repeatAttempt; it is set back to 0 only once the retries run out.
   */
  private var currentAttempt = 0
  private val args: SelectRecipeDialogFragmentArgs by navArgs()
  /**
   * The fragment is its own click listener; onItemClick takes it off the adapter while an
   * assignment runs.
   */
  val recipesListAdapter = RecipesAdapter(onItemClickListener = this)
  private val defaultUsualDrinksAdapter = DrinksPagerAdapter()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // The sheet view only exists once the dialog is shown, so it is sized to fill the screen here
    // and opened expanded; skipCollapsed makes a drag down hide it rather than stop at the
    // collapsed height.
    dialog.setOnShowListener { dialogInterface ->
      val bottomSheetDialog = dialogInterface as BottomSheetDialog
      val bottomSheet =
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
      if (bottomSheet != null) {
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params

        bottomSheet.setBackgroundResource(R.drawable.inset_top_white_35)
        val bottomSheetBehavior =
          BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.skipCollapsed = true
      }
    }
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    fillRecipes()
    fillDrinks()

    // Opens the reset dialog for the same slot; its answer comes back through the result handler
    // below.
    binding.ivRightIcon.setOnClickListener {
      navigateSafe(
        SelectRecipeDialogFragmentDirections.actionSelectRecipeDialogFragmentToResetSlotDialogFragment(
          args.slotNumber
        )
      )
    }

    // Non-technical drinks allowed for the slot, one per slug, in repository order
    val dataLiveData = RecipesRepository.recipes.map { recipes ->
      recipes
        ?.filter { recipe ->
          !recipe.isTechnical() && when (args.slotNumber) {
            // Slots 4, 5 and 6 keep only slugs from their own list, so slot 5 shows only lungo
            // slugs; any other slot number keeps every non-technical recipe.
            4 -> RecipesRepository.SLOT_COFFEE_DRINKS.contains(recipe.slug)
            5 -> RecipesRepository.SLOT_LUNGO_DRINKS.contains(recipe.slug)
            6 -> RecipesRepository.SLOT_ESPRESSO_DRINKS.contains(recipe.slug)
            else -> true
          }
        }
        ?.distinctBy { it.slug }
        ?.sortedBy { RecipesRepository.getRecipeOrder(it.slug) }
    }
    // Each emission reloads the pager and swaps the tab listener, so onTabSelected indexes the
    // newest list; this relies on pager pages following the same order as the list.
    dataLiveData.observe(viewLifecycleOwner) { allRecipes ->
      allRecipes?.let { list ->
        defaultUsualDrinksAdapter.setDataSource(list)
        binding.tlDrink.clearOnTabSelectedListeners()
        binding.tlDrink.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
          override fun onTabSelected(tab: TabLayout.Tab) =
            selectCoffeeType(list[tab.position].slug)

          override fun onTabUnselected(tab: TabLayout.Tab) {}

          override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // indexOfFirst gives -1 when args.coffeeType is missing from the list, so it falls back to
        // the first page.
        val selectedCoffeeType = list.indexOfFirst { it.slug == args.coffeeType }.coerceAtLeast(0)
        binding.viewPager.setCurrentItem(selectedCoffeeType, false)
        // For index 0 the title and recipes are filled directly rather than through a tab change;
        // an empty list leaves them unfilled.
        if (selectedCoffeeType == 0 && list.isNotEmpty()) {
          selectCoffeeType(list[selectedCoffeeType].slug)
        }

      }

    }

    // A slot number from the reset dialog is passed up under the same key, and this dialog closes.
    setResultHandler<Int>(
      navId = R.id.selectRecipeDialogFragment,
      key = "SLOT_NUMBER"
    ) {
      setResultAndClose("SLOT_NUMBER", it)
    }
  }

  override fun onStart() {
    super.onStart()
    // The dialog window is also set to full size, matching the sheet sizing in onCreateDialog.
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
  }

  private fun fillRecipes() {
    // Reads the adapter count before any coffee type is selected; selectCoffeeType rewrites the
    // label later.
    val recipesCount = recipesListAdapter.itemCount
    binding.apply {
      tvRecipesCount.text = resources.getQuantityString(
        R.plurals.recipes_count,
        recipesCount,
        recipesCount
      )
      rvRecipes.layoutManager =
        LinearLayoutManager(rvRecipes.context, RecyclerView.VERTICAL, false)
      rvRecipes.isNestedScrollingEnabled = false
      rvRecipes.adapter = recipesListAdapter

      val dividerItemDecoration =
        DividerItemDecoration(rvRecipes.context, DividerItemDecoration.VERTICAL)
      rvRecipes.addItemDecoration(dividerItemDecoration)

      // No item animator, so replacing the data in selectCoffeeType does not animate.
      rvRecipes.itemAnimator = null
    }
  }

  private fun fillDrinks() {
    binding.viewPager.adapter = defaultUsualDrinksAdapter
    // The pager's first child is its inner RecyclerView; nested scrolling is turned off on it.
    binding.viewPager.children.first().isNestedScrollingEnabled = false
    binding.tlDrink.isClickable = false
    // The mediator makes one tab per page; the empty lambda sets no text or icon on them.
    TabLayoutMediator(binding.tlDrink, binding.viewPager) { _, _ ->
    }.attach()
  }

  override fun onItemClick(recipe: Recipe, recipeId: String) {
    lifecycleScope.launch {
      // The listener is removed first so clicks made while the assignment is running have no
      // listener to reach.
      withStarted {
        recipesListAdapter.onItemClickListener = null
      }
      assignToSlot(recipeId = recipeId)
      withStarted {
        recipesListAdapter.onItemClickListener = this@SelectRecipeDialogFragment
        // Refreshes the list for the clicked recipe's type once the assignment has finished.
        selectCoffeeType(recipe.slug)
      }
    }
  }

  private suspend fun assignToSlot(recipeId: String) {
    // With no current device it shows an error and returns without retrying. A failed update goes
    // to repeatAttempt, which calls back into this method.
    val result = DeviceManager.device?.let {
      RecipesRepository.updateCookbookSlot(
        thingName = it.thingName,
        slot = args.slotNumber,
        recipeId = recipeId
      )
    } ?: run {
      withStarted {
        Toast.makeText(
          attachedContext,
          "Error while assigning recipe to slot",
          Toast.LENGTH_SHORT
        ).show()
      }
      return
    }
    if (result.isSuccess) {
      withStarted {
        dismiss()
      }
    } else {
      repeatAttempt(recipeId)
    }
  }

  // Retries the assignment every 4 seconds, up to 3 times
  private suspend fun repeatAttempt(
    recipeId: String
  ) {
    // The wait comes before the counter check, so retries 1 to 3 each follow a 4-second pause.
    // That makes up to four update calls, and the timeout toast appears about 4 seconds after the
    // fourth one fails.
    delay(4000L)
    if (currentAttempt < 3) {
      currentAttempt++
      assignToSlot(recipeId)
    } else {
      currentAttempt = 0
      // The timeout message waits until the fragment is resumed before showing.
      withResumed {
        Toast.makeText(
          attachedContext,
          "Timeout while waiting for response",
          Toast.LENGTH_SHORT
        ).show()
      }
    }
  }

  fun selectCoffeeType(type: String) {
    // The title is the default recipe's name for the type, or empty when there is none.
    binding.tvTitle.text = RecipesRepository.getDefaultRecipeByCoffeeType(type)?.name
    recipesListAdapter.setDataSource(
      RecipesRepository.getRecipesByCoffeeType(type)
        .toMutableList(),
      isML = DevicesRepository.isMlUnit.value,
      recipeId = if (type == args.coffeeType) args.recipeId else null,
    )
    val recipesCount = recipesListAdapter.itemCount
    binding.tvRecipesCount.text = resources.getQuantityString(
      R.plurals.recipes_count,
      recipesCount,
      recipesCount
    )

  }

}
