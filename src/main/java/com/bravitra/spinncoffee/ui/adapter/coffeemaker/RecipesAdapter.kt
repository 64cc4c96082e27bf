package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemRecipeBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show

/**
 * Adapter for displaying a list of recipes in a `RecyclerView`.
 *
 * @param isSwipeEnabled Whether the swipe functionality is enabled.
 * @param onItemClickListener Listener for item click events.
 * @param onItemActionListener Listener for item action events.
 * @param isMultipleSelectable Whether multiple items can be selected.
 * @param maxSelectedItems Maximum number of items that can be selected.
 * @param isML Flag passed on when describing the drink size of a recipe.
 */
class RecipesAdapter(
    val isSwipeEnabled: Boolean = false,
    var onItemClickListener: OnItemClickListener? = null,
    var onItemActionListener: OnItemActionListener? = null,
    val isMultipleSelectable: Boolean = false,
    val maxSelectedItems: Int = 1,
    private var isML: Boolean = false,
) : RecyclerView.Adapter<RecipesAdapter.RecipeViewHolder>() {

    // The list of items and the constant IDs of the selected items
    private var mItems: List<Recipe>? = null
    /**
     * Holds constantId values and is used only in multi-select mode. Clicks never grow it past
     * maxSelectedItems.
     */
    val selectedIds: MutableList<String> = mutableListOf()

    /**
     * Index into mItems for single-select mode. -1 marks no row, and getSelected then returns null
     * because getOrNull is out of range.
     */
    private var selectedPosition = 0 // Initially set to 0

    /**
     * Creates a new ViewHolder instance for the item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val binding = ListItemRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecipeViewHolder(binding)
    }

    /**
     * Binds data to the views within the ViewHolder.
     */
    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        val item = mItems?.getOrNull(position)
        item?.let {
            holder.bind(it)
        }
    }

    /**
     * Returns the total number of items in the list.
     */
    override fun getItemCount(): Int {
        return mItems?.size ?: 0
    }

    /**
     * Updates the adapter's dataset and selects an item if an ID is provided.
     */
    fun setDataSource(
        items: List<Recipe>,
        isML: Boolean,
        recipeId: String? = null
    ) {
        this.isML = isML

        // Find the index of the recipeId if it's provided (0 if not found), otherwise select nothing
        val index = recipeId?.let { id ->
            items.indexOfFirst { it.id == id }.coerceAtLeast(0)
        } ?: -1

        // A null recipeId leaves -1, so no row matches selectedPosition in bind. A known id
        // selects its row, and an unknown one selects row 0.
        selectedPosition = index

        mItems = items
        // Every row is rebound because both the list and the selection may have changed. isML is
        // stored before this so the rebind reads the new value.
        notifyDataSetChanged()
    }

    /**
     * Matches on constantId rather than id and falls back to row 0. A selection therefore exists
     * whenever items is non-empty.
     */
    fun setDataSourceDefault(
        items: List<Recipe>,
        isML: Boolean,
        recipeId: String
    ) {

        // Find the index of the recipe with the given constant ID
        val index = items.indexOfFirst { it.getConstantId() == recipeId }

        // Select the item at the found index, or 0 if not found
        selectedPosition = if (index > 0) index else 0

        mItems = items
        notifyDataSetChanged()
    }

    /**
     * Sets the data source for the adapter and optionally pre-selects items.
     */
    fun setDataSource(items: List<Recipe>, isML: Boolean, recipeIds: List<String>?) {
        this.isML = isML
        // Entries already in selectedIds stay. Only constantIds found in items are appended.
        recipeIds?.let { ids ->
            selectedIds.addAll(items.filter { ids.contains(it.getConstantId()) }.map { it.getConstantId() }
                .distinct().filterNot { selectedIds.contains(it) })
        }
        mItems = items
        notifyDataSetChanged()
    }

    /**
     * Programmatically selects an item at the given position.
     */
    fun selectPosition(position: Int) {
        // Refreshes everything because the previously selected index is not kept, and both the old
        // and new rows need redrawing.
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Removes an item from the dataset based on its ID.
     */
    fun removeItem(recipeId: String) {
        // Matches on id. -1 when no list is set or nothing matches, and then nothing changes.
        val index = mItems?.indexOfFirst { it.id == recipeId } ?: -1
        if (index >= 0) {
            (mItems as? MutableList<Recipe>)?.removeAt(index)

            // If the removed item was selected, reset the selection
            if (selectedPosition == index) {
                selectedPosition = 0
                // Removing the selected row moves the selection to row 0. That row is redrawn so
                // it shows the selected mark.
                notifyItemChanged(0)
            } else if (index < selectedPosition) {
                selectedPosition--
            }
            notifyItemRemoved(index)
        }
    }

    /**
     * Returns the currently selected item in the dataset.
     */
    fun getSelected(): Recipe? {
        // Null when no list is set, when selectedPosition is -1, or when it is past the end.
        return mItems?.getOrNull(selectedPosition)
    }

    // Getter and Setter for isML
    fun isML(): Boolean {
        return isML
    }

    fun setML(value: Boolean) {
        isML = value
    }

    // Getter and Setter for selectedPosition
    fun setSelectedPosition(selectedPosition: Int) {
        // Unlike selectPosition, this does not notify, so visible rows keep their marks until
        // their next rebind.
        this.selectedPosition = selectedPosition
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * ViewHolder class for holding and binding references to each item's view.
     */
    inner class RecipeViewHolder(private val mBinding: ListItemRecipeBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        init {
            // Taps are taken from the swipe layout's surface view. The remove and share buttons
            // have their own listeners set in bind.
            mBinding.slContainer.surfaceView.setOnClickListener(this)
        }

        /**
         * Handles click events on the item view.
         */
        override fun onClick(v: View) {
            // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is being
            // removed or the adapter has pending updates. Such clicks are ignored.
            if (bindingAdapterPosition == -1) return

            // At the limit, tapping an unselected recipe changes nothing but still calls the
            // listener. Example: with maxSelectedItems 3 and three selected, a fourth tap leaves
            // the count at 3.
            if (isMultipleSelectable) {
                val recipe = mItems?.getOrNull(bindingAdapterPosition)
                recipe?.let {
                    val id = recipe.getConstantId()
                    if (selectedIds.contains(id)) {
                        selectedIds.remove(id)
                        v.announceForAccessibility("Recipe unselected")
                    } else if (selectedIds.size < maxSelectedItems) {
                        selectedIds.add(id)
                        v.announceForAccessibility("Recipe selected")
                    }
                    notifyItemChanged(bindingAdapterPosition)
                    onItemClickListener?.onItemClick(recipe, id)
                }
            } else if (bindingAdapterPosition != selectedPosition) {
                // The old row is redrawn before selectedPosition moves so it loses its mark, then
                // the new row is redrawn. Tapping the already-selected row does nothing.
                notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(selectedPosition)
                v.announceForAccessibility("Recipe selected")

                if (onItemClickListener != null) {
                    val recipe = mItems?.getOrNull(bindingAdapterPosition)
                    val id = recipe?.id
                    if (recipe != null && id != null) {
                        // In single-select mode bind hides the spinner only on unselected rows, so
                        // it stays on this row while it remains selected.
                        mBinding.pbLoading.show()
                        onItemClickListener?.onItemClick(recipe, id)
                    }
                }
            }
        }

        /**
         * Binds data to the item view.
         */
        fun bind(item: Recipe) {
            // Only custom recipes can be swiped, and only when the adapter enables swiping.
            mBinding.slContainer.setSwipeEnabled(isSwipeEnabled && item.isCustom())

            if (isSwipeEnabled) {
                mBinding.llRemove.setOnClickListener {
                    // The position is read at click time rather than captured at bind, so a
                    // recycled row acts on the recipe it currently shows.
                    val recipe = mItems?.getOrNull(bindingAdapterPosition)
                    val id = recipe?.id
                    if (recipe != null && id != null) {
                        onItemActionListener?.onItemRemoveAction(recipe, id)
                    }
                }
                mBinding.llShare.setOnClickListener {
                    val recipe = mItems?.getOrNull(bindingAdapterPosition)
                    val id = recipe?.id
                    if (recipe != null && id != null) {
                        onItemActionListener?.onItemShareAction(recipe, id)
                    }
                }
            }

            if (item.isDefault()) {
                // For default recipes other than hot water, when a product is set, single-select
                // shows the product's image, name and roaster instead of the recipe's own.
                val coffeeMakerProduct = RecipesRepository.coffeeMakerProduct.value
                if (coffeeMakerProduct != null && item.slug != "hot-water") {
                    mBinding.ivRecipeItem.load(
                        ImageHelper.withWidthHeight(
                            if (isMultipleSelectable) item.imageUrl else coffeeMakerProduct.image,
                            R.dimen.fifty_six
                        ), R.drawable.coffee_type_espresso
                    )
                    mBinding.tvRecipeItemName.text =
                        if (isMultipleSelectable) item.name else coffeeMakerProduct.name
                    mBinding.tvRecipeItemDescription.text =
                        if (isMultipleSelectable) RecipesRepository.getRecipeDescriptionStringResource(
                            item.drinkSize,
                            isML
                        ) else coffeeMakerProduct.roaster?.name
                } else {
                    mBinding.ivRecipeItem.load(
                        ImageHelper.withWidthHeight(
                            item.imageUrl,
                            R.dimen.fifty_six
                        ), R.drawable.coffee_type_espresso)
                    mBinding.tvRecipeItemName.text = item.name
                    mBinding.tvRecipeItemDescription.text =
                        if (isMultipleSelectable) RecipesRepository.getRecipeDescriptionStringResource(
                            item.drinkSize,
                            isML
                        ) else itemView.context.getString(R.string.spinn_default_recipe)
                }
            } else {
                mBinding.ivRecipeItem.load(
                    ImageHelper.withWidthHeight(
                        item.imageUrl,
                        R.dimen.fifty_six
                    ), R.drawable.coffee_type_espresso
                )
                // A null or blank name falls back to a fixed label.
                mBinding.tvRecipeItemName.text =
                    if (item.name.isNullOrBlank()) "Custom recipe" else item.name
                mBinding.tvRecipeItemDescription.text =
                    if (isMultipleSelectable) "${item.parentName}, ${
                        RecipesRepository.getRecipeDescriptionStringResource(
                            item.drinkSize,
                            isML
                        )
                    }" else item.parentName
            }

            // Each branch sets both the image and its description, because recycled holders keep
            // the previous row's state.
            if (isMultipleSelectable) {
                mBinding.pbLoading.hide()

                // Check if the item is selected
                if (selectedIds.contains(item.getConstantId())) {
                    mBinding.ivSelected.setImageResource(R.drawable.recipe_selected_green_circle)
                    mBinding.ivSelected.contentDescription = itemView.context.getString(R.string.selected)
                } else {
                    mBinding.ivSelected.setImageResource(R.drawable.recipe_unselected_gray_circle)
                    mBinding.ivSelected.contentDescription = "not selected"
                }
            } else {
                if (bindingAdapterPosition != selectedPosition) {
                    mBinding.pbLoading.hide()
                }

                if (bindingAdapterPosition == selectedPosition) {
                    mBinding.ivSelected.setImageResource(R.drawable.recipe_selected_green_circle)
                    mBinding.ivSelected.contentDescription = itemView.context.getString(R.string.selected)
                } else {
                    mBinding.ivSelected.setImageResource(R.drawable.recipe_unselected_gray_circle)
                    mBinding.ivSelected.contentDescription = "not selected"
                }
            }
        }
    }

    /**
     * Interface for handling item click events.
     */
    interface OnItemClickListener {
        fun onItemClick(item: Recipe, id: String)
    }

    /**
     * Interface for handling item action events like remove or share.
     */
    interface OnItemActionListener {
        fun onItemRemoveAction(item: Recipe, id: String)
        fun onItemShareAction(item: Recipe, id: String)
    }
}
