/*
 * Shows recipes as rows with an image, a name and a drink size text, and passes the tapped
 * recipe's slug to itemClickListener. setDataSource removes duplicate slugs, sorts the list and
 * stores the volume unit flag. blockAllRecipes sets two flags that bind reads to dim a row and
 * remove its click listener. Both methods call notifyDataSetChanged, so every visible row is
 * rebound with the new state.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemDrinkBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.hide
import com.bravitra.uicore.invisibleIf
import com.bravitra.uicore.load

class DrinksAdapter(val itemClickListener: (String) -> Unit) :
    RecyclerView.Adapter<DrinksAdapter.DrinkViewHolder>() {

    /**
     * When true, every row is dimmed and ignores taps, whatever the recipe.
     */
    private var recipesBlocked: Boolean = false
    /**
     * When true, only rows whose recipe isNeedBeans are dimmed and ignore taps.
     */
    private var brewingBlocked: Boolean = false

    /**
     * Null until setDataSource is first called, so getItemCount reports 0 and nothing is bound.
     */
    private var items: MutableList<Recipe>? = null
    /**
     * Passed to RecipesRepository to pick the unit of the description string; it is read at bind
     * time, so a change shows only after a rebind.
     */
    private var isML: Boolean = false

    inner class DrinkViewHolder(private val binding: ListItemDrinkBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        fun bind(item: Recipe) {

            //Сетим картинку
            binding.ivRecipeItem.load(item.imageUrl.withWidthHeight(R.dimen.seventy_two),
                placeholder = R.drawable.coffee_type_espresso
            )

            binding.tvRecipeItemName.text = item.name
            // Technical recipes keep the description's layout space but hide it, and the text
            // below is set only for non-technical recipes.
            binding.tvRecipeItemDescription.invisibleIf(item.isTechnical())
            //Сетим описание рецепта через repository для получния информации о выходе готового напитка
            if (!item.isTechnical())
                binding.tvRecipeItemDescription.setText(
                    RecipesRepository.getRecipeDescriptionStringResource(
                        item.drinkSize,
                        isML
                    )
                )
            //TODO хардкод, теперь не нужно
            binding.tvNewRecipe.hide()

            // Both branches set alpha and the listener because views are recycled. Without the
            // else branch, a row dimmed for a blocked recipe would stay dimmed and untappable when
            // reused for an allowed one.
            if (recipesBlocked || (brewingBlocked && item.isNeedBeans())) {
                binding.ivRecipeItem.alpha = 0.5F
                binding.tvRecipeItemName.alpha = 0.5F
                binding.tvRecipeItemDescription.alpha = 0.5F
                binding.root.setOnClickListener(null)
            } else {
                binding.ivRecipeItem.alpha = 1F
                binding.tvRecipeItemName.alpha = 1F
                binding.tvRecipeItemDescription.alpha = 1F
                binding.root.setOnClickListener(this)
            }
        }

        /**
         * Слушатель нажатия на напиток
         * При нажатии на напиток отсылается id напитка
         */
        override fun onClick(v: View) {
            // A position of -1 means the holder is not bound to an adapter position right now, for
            // example while it is being removed, so the tap is ignored.
            if (bindingAdapterPosition == -1) return
            items?.getOrNull(bindingAdapterPosition)?.let { itemClickListener(it.slug) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrinkViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemDrinkBinding.inflate(inflater, parent, false)
        return DrinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DrinkViewHolder, position: Int) {
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Сетим дата-сорс для адаптера
     * Хардкод переменная [isML] указывает на формат объема напитка (мл/oz)
     */
    fun setDataSource(recipes: List<Recipe>?, isML: Boolean) {

        this.isML = isML
        // distinctBy keeps the first recipe for each slug. The sort key depends on the recipe:
        // technical recipes use the special order, milk recipes use the milk order, and all others
        // use the plain order. All keys are compared in one stable sort, so the groups are placed
        // by their numbers rather than kept as separate blocks.
        items = recipes
            ?.distinctBy { it.slug }
            ?.sortedBy {
                if (it.isTechnical()) { RecipesRepository.getSpecialRecipeOrder(it.slug) } else {
                    if (it.isMilk()) { RecipesRepository.getMilkRecipeOrder(it.slug)}
                    else {
                        RecipesRepository.getRecipeOrder(it.slug)
                    }
                }
            }?.toMutableList()
        // Refreshes the whole list without computing a diff.
        notifyDataSetChanged()
    }

    /**
     * Блокируем рецепты
     * Хардкод
     */
    fun blockAllRecipes(blockAll: Boolean, blockBrewing: Boolean) {
        recipesBlocked = blockAll
        brewingBlocked = blockBrewing
        notifyDataSetChanged()
    }
}
