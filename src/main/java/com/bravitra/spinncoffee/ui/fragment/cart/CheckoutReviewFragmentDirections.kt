/*
 * Lists the routes out of the review step; only the move to the completion screen carries data,
 * the cart contents, while the global routes come from CartNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.spinncoffee.CartNavigationDirections
import com.bravitra.spinncoffee.R

class CheckoutReviewFragmentDirections private constructor() {
    companion object {
        fun actionCheckoutReviewFragmentToCheckoutCompleteFragment(cartList: Array<ProductVariantItem>): NavDirections = ActionCheckoutReviewFragmentToCheckoutCompleteFragment(cartList)
        fun actionGlobalCheckoutEmptyFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutEmptyFragment()
        fun actionGlobalCheckoutFirstStepFragment(): NavDirections = CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
    }

    private data class ActionCheckoutReviewFragmentToCheckoutCompleteFragment(
            val cartList: Array<ProductVariantItem>
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_checkoutReviewFragment_to_checkoutCompleteFragment
        /**
         * bundleOf picks how to store an array from its element type, so ProductVariantItem must
         * be a type a Bundle can hold in an array, or it throws IllegalArgumentException.
         */
        override val arguments: Bundle get() = bundleOf("cartList" to cartList)
    }
}
