/*
 * Lists slots, each row showing a slot icon, the assigned recipe looked up in RecipesRepository or
 * a prompt to pick one, and a progress bar while the slot is updating. Items arrive as indexed
 * slots, so each row carries its original slot number. A tap on an idle row moves the selection
 * and passes the slot and that number to onItemClickCallback.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.iot.Slot
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemSlotBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.invisibleIf
import com.bravitra.uicore.load
import kotlin.collections.IndexedValue

class SlotsAdapter(
    private val items: List<IndexedValue<Slot>>,
    private val onItemClickCallback: (slot: Slot, slotNumber: Int) -> Unit
): RecyclerView.Adapter<SlotsAdapter.SlotViewHolder>() {

    /**
     * Adapter position of the last tapped row, starting at the first row; only the click handler
     * changes it.
     */
    private var selectedPosition = 0
    /**
     * Seven icons, picked by row position rather than by slot number.
     */
    private val slotIcons = listOf(
        R.drawable.ic_slot_espresso,
        R.drawable.ic_slot_lungo,
        R.drawable.ic_slot_coffee,
        R.drawable.ic_slot_user1,
        R.drawable.ic_slot_user2,
        R.drawable.ic_slot_user3,
        R.drawable.ic_slot_user4,
    )

    interface OnItemClickListener {
        fun onItemClick(slot: Slot, position: Int)
    }

    inner class SlotViewHolder(private val binding: ListItemSlotBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(slot: Slot, slotNumber: Int) {

            // Rows past the seventh fall back to the first icon: position 7 lies outside indices 0
            // to 6, so it gets the espresso icon.
            binding.ivSlot.setImageResource(
                slotIcons.getOrElse(bindingAdapterPosition) { slotIcons[0] }
            )

            val selectedRecipe = RecipesRepository.findById(slot.recipeId.orEmpty())
            if (selectedRecipe != null) {
                binding.ivRecipeItem.load(
                    ImageHelper.withWidthHeight(selectedRecipe.imageUrl, R.dimen.forty),
                    R.drawable.coffee_type_espresso
                )

                // Default recipes show a generic label instead of their own name.
                binding.tvRecipeItemName.text =
                    if (selectedRecipe.isDefault()) {
                        binding.tvRecipeItemName.context.getString(R.string.spinn_default_recipe)
                    } else {
                        selectedRecipe.name
                    }

                binding.tvRecipeItemName.setTextColor(ResourcesCompat.getColor(binding.tvRecipeItemName.resources, android.R.color.black, null))


                // The second line names the default recipe for the coffee type found by this
                // recipe's slug, and stays empty when there is none.
                binding.tvRecipeItemDescription.text =
                    RecipesRepository.getDefaultRecipeByCoffeeType(selectedRecipe.slug)?.name

                binding.tvRecipeItemDescription.setTextColor(ResourcesCompat.getColor(binding.tvRecipeItemDescription.resources, R.color.gray_400, null))
            }
            else {
                // No recipe is found, so grey placeholder texts ask the user to choose one.
                binding.ivRecipeItem.setImageResource(R.drawable.ic_coffee_secondary300)
                binding.tvRecipeItemName.setText(R.string.no_assigned_recipe)
                binding.tvRecipeItemName.setTextColor(ResourcesCompat.getColor(binding.tvRecipeItemName.resources, R.color.gray_300, null))

                binding.tvRecipeItemDescription.setText(R.string.tap_to_select)
                binding.tvRecipeItemDescription.setTextColor(ResourcesCompat.getColor(binding.tvRecipeItemDescription.resources, R.color.gray_300, null))
            }

            binding.pbLoading.invisibleIf(!slot.isUpdating)
            // Slots that are still updating are not clickable
            binding.root.setOnClickListener(
                if (!slot.isUpdating) View.OnClickListener {
                    // A holder that is being removed or has not been laid out has no position, so
                    // the tap is ignored and selectedPosition is left as it was.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                    // Both the old and the new selected rows are rebound, and the callback runs
                    // last, after the selection has changed.
                    notifyItemChanged(selectedPosition)
                    selectedPosition = bindingAdapterPosition
                    notifyItemChanged(selectedPosition)
                    onItemClickCallback(slot, slotNumber)
                } else null
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding = ListItemSlotBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return SlotViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {

        items.getOrNull(position)?.let {
            // slotNumber is the index carried in IndexedValue, which can differ from the adapter
            // position used for the icon.
            holder.bind(slot = it.value, slotNumber = it.index)
        }
    }

    override fun getItemCount(): Int = items.size
}
