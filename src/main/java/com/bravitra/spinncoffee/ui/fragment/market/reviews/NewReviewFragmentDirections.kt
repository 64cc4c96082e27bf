/*
 * Builds the navigation action from the new-review screen to the thanks-for-review screen,
 * carrying one boolean flag. The class cannot be instantiated, so callers go through the companion
 * factory, which defaults the flag to false.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class NewReviewFragmentDirections private constructor() {
    private data class ActionNewReviewFragmentToThanksForReviewFragment(
        val isCoffeeMakerFive: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_newReviewFragment_to_thanksForReviewFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments.
                val result = Bundle()
                result.putBoolean("isCoffeeMakerFive", this.isCoffeeMakerFive)
                return result
            }
    }

    companion object {
        fun actionNewReviewFragmentToThanksForReviewFragment(isCoffeeMakerFive: Boolean = false):
                NavDirections = ActionNewReviewFragmentToThanksForReviewFragment(isCoffeeMakerFive)
    }
}
