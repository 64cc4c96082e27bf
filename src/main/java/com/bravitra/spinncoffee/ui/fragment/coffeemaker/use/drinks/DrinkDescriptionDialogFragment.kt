/*
 * A bottom-sheet dialog that shows one recipe. It takes the recipe from its navigation argument,
 * puts the recipe's name in the title view and puts the release notes from its special parameters
 * in the description view.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.databinding.FragmentDrinkDescriptionDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment

class DrinkDescriptionDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentDrinkDescriptionDialogBinding>(
        FragmentDrinkDescriptionDialogBinding::inflate
    ) {

    /**
     * The arguments are read lazily from the fragment's arguments bundle on first access, so they
     * are only touched once the view exists.
     */
    private val args: DrinkDescriptionDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = args.recipe.name
        // If specialParams is null, the safe call passes null to the text view, which then shows
        // empty text.
        binding.tvDescription.text = args.recipe.specialParams?.releaseNotes

    }
}
