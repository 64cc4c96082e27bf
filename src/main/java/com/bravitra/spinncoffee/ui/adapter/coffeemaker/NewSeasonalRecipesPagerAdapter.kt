/*
 * Builds one ViewPager page per coffee type in items, looking up each type's default recipe in
 * RecipesRepository to fill the image, title and release notes. A "New" badge with a random emoji
 * appears only for types also listed in newRecipes. Each page's root view doubles as its page key.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.text.EmojiCompat
import androidx.viewpager.widget.PagerAdapter
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemNewRecipePageBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show

class NewSeasonalRecipesPagerAdapter(
  val items: List<String>,
  private val newRecipes: List<String?>
) : PagerAdapter() {

  override fun getCount(): Int {
    return items.size
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    // Identity comparison works because instantiateItem returns the inflated root view as the key,
    // and destroyItem casts that same key back to a View.
    return view === `object`
  }

  override fun instantiateItem(collection: ViewGroup, position: Int): Any {
    val binding = ListItemNewRecipePageBinding
      .inflate(LayoutInflater.from(collection.context), collection, false)
    // A position outside items still yields an inflated, empty page, which is added so that
    // destroyItem can remove it later.
    items.getOrNull(position)?.let { coffeeType ->
      val recipe = RecipesRepository.getDefaultRecipeByCoffeeType(coffeeType, true)
      // Update the main image of the page
      binding.ivRecipeItem.load(
        url = ImageHelper.withWidthHeight(recipe?.imageUrl, R.dimen.one_hun_sixty),
        placeholder = R.drawable.coffee_type_espresso
      )
      if (newRecipes.contains(coffeeType)) {
        // Show new icon
        binding.tvNewRecipe.show()
        binding.tvNewRecipe.text = ("New ${RecipesRepository.getRandomEmoji()} ")
          .let { text ->
            try {
              EmojiCompat.get().process(text)
            } catch (e: Exception) {
              text
            }
          }
      } else {
        binding.tvNewRecipe.hide()
      }
      binding.tvTitle.text = binding.tvTitle.context.getString(
        R.string.new_recipe_title, recipe?.name
      )

      binding.tvDescription.text = recipe?.specialParams?.releaseNotes
    }
    collection.addView(binding.root)
    return binding.root
  }

  override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
    collection.removeView(view as View)
  }

  operator fun get(position: Int): String {
    // Gives the coffee type behind a page, or "unknown" for an out-of-range position.
    return items.getOrNull(position) ?: "unknown"
  }
}
