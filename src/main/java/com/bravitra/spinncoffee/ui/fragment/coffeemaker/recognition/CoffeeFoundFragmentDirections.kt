/*
 * Builds the two navigation actions that leave the coffee-found screen. Each is a private data
 * class that pairs a generated action id with a Bundle of its arguments, and callers hand it to
 * the navigation controller as NavDirections. The closest-matches action carries the alternative
 * productIds. The nothing-found action keeps only the recognition id, the image URL and the
 * source. Neither action carries the single productId that CoffeeFoundFragmentArgs holds.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

/**
 * Actions leaving the coffee-found screen. Only the companion factories build them.
 */
class CoffeeFoundFragmentDirections private constructor() {
    private data class ActionCoffeeFoundFragmentToClosestMatchesFragment(
        val recognitionId: String,
        val imageUrl: String,
        val source: String,
        val productIds: Array<String>
    ) : NavDirections {
        override val actionId: Int = R.id.action_coffeeFoundFragment_to_closestMatchesFragment

        /**
         * A fresh Bundle is built on every read, so changes to a returned Bundle don't reach the
         * action. The keys must match the argument names that the closest-matches destination
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("recognitionId", this.recognitionId)
                result.putString("imageUrl", this.imageUrl)
                result.putString("source", this.source)
                result.putStringArray("productIds", this.productIds)
                return result
            }
    }

    private data class ActionCoffeeFoundFragmentToNothingFoundFragment(
        val recognitionId: String,
        val imageUrl: String,
        val source: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_coffeeFoundFragment_to_nothingFoundFragment

        /**
         * Holds the same keys as the closest-matches action without productIds, so the
         * nothing-found destination must not require that argument.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("recognitionId", this.recognitionId)
                result.putString("imageUrl", this.imageUrl)
                result.putString("source", this.source)
                return result
            }
    }

    companion object {
        fun actionCoffeeFoundFragmentToClosestMatchesFragment(
            recognitionId: String,
            imageUrl: String,
            source: String,
            productIds: Array<String>
        ): NavDirections =
            ActionCoffeeFoundFragmentToClosestMatchesFragment(recognitionId, imageUrl, source, productIds)

        fun actionCoffeeFoundFragmentToNothingFoundFragment(
            recognitionId: String,
            imageUrl: String,
            source: String
        ): NavDirections = ActionCoffeeFoundFragmentToNothingFoundFragment(recognitionId, imageUrl, source)
    }
}
