/*
 * Builds the navigation from the seasonal guide dialog to the usage parent dialog. The factory
 * returns a private action object: its actionId names that graph action, and its arguments bundle
 * carries the four values under fixed keys that the destination must read with the same names.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class SeasonalGuideDialogFragmentDirections private constructor() {
    companion object {
        fun actionSeasonalGuideDialogFragmentToUsageParentDialogFragment(
            coffeeType: String,
            isTechnical: Boolean,
            closeOnComplete: Boolean,
            recipeId: String? = null
        ): NavDirections =
            ActionSeasonalGuideDialogFragmentToUsageParentDialogFragment(
                coffeeType, isTechnical, closeOnComplete, recipeId
            )
    }

    private data class ActionSeasonalGuideDialogFragmentToUsageParentDialogFragment(
        val coffeeType: String,

        val isTechnical: Boolean,

        val closeOnComplete: Boolean,

        val recipeId: String?
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_seasonalGuideDialogFragment_to_usageParentDialogFragment

        /**
         * A new Bundle is built on every read. recipeId defaults to null and is still written, so
         * the key is present with a null value.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("coffeeType", coffeeType)
                putBoolean("isTechnical", isTechnical)
                putBoolean("closeOnComplete", closeOnComplete)
                putString("recipeId", recipeId)
            }
    }
}
