/*
 * Supplies the one action leaving the closest-matches screen, to the nothing-found screen; its
 * Bundle carries recognitionId, imageUrl and source as strings but not productIds.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

/**
 * Actions leaving the closest-matches screen. Only the companion factory builds them.
 */
class ClosestMatchesFragmentDirections private constructor() {
    private data class ActionClosestMatchesFragmentToNothingFoundFragment(
        val recognitionId: String,
        val imageUrl: String,
        val source: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_closestMatchesFragment_to_nothingFoundFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read; the destination must read these three keys.
                val result = Bundle()
                result.putString("recognitionId", this.recognitionId)
                result.putString("imageUrl", this.imageUrl)
                result.putString("source", this.source)
                return result
            }
    }

    companion object {
        /**
         * Each call returns a new action, and equal arguments give equal actions, because the
         * class is a data class.
         */
        fun actionClosestMatchesFragmentToNothingFoundFragment(
            recognitionId: String,
            imageUrl: String,
            source: String
        ): NavDirections = ActionClosestMatchesFragmentToNothingFoundFragment(recognitionId, imageUrl, source)
    }
}
