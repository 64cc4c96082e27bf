/*
 * Shows the order confirmation after checkout: it picks a headline from the ordered items' product
 * types, lists the items, and on resume hands the parent a continue action that dismisses it. The
 * parent is found in onAttach by walking up parent fragments to the first CheckoutParent, and
 * cleared in onDetach so the onResume callbacks only reach an attached parent. Showing this screen
 * also bumps the user's review counter and calls the notification request helper.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckoutCompleteBinding
import com.bravitra.spinncoffee.ui.adapter.ProductVariantOrdersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.uicore.decorators.ItemOffsetDecoration

class CheckoutCompleteFragment :
    BaseFragment<FragmentCheckoutCompleteBinding>(FragmentCheckoutCompleteBinding::inflate) {

    private var listener: CheckoutParent? = null
    private val viewModel: CheckoutViewModel by navGraphViewModels(R.id.cart_navigation)
    private val args: CheckoutCompleteFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // updates the review counter
        UsersRepository.incReviewCounter()

        // Accessories win over credits: a cart with both a maintenance and a credit product gets
        // only the accessory title, and with neither the layout's default text stays.
        if (isContainsAccessories(args.cartList)) {
            binding.cvOnTheWay.setTitle(R.string.accessory_is_on_the_way)
        } else if (isContainsCredits(args.cartList)) {
            binding.cvOnTheWay.setTitle(R.string.credit_code_on_the_way)
            binding.cvOnTheWay.setDescription(R.string.credit_code_on_the_way_desc)
        }

        binding.rvOrderedProducts.layoutManager =
            LinearLayoutManager(binding.rvOrderedProducts.context, RecyclerView.VERTICAL, false)
        binding.rvOrderedProducts.adapter =
            ProductVariantOrdersAdapter(false, args.cartList.toList())
        // Animations are off and the size is fixed because the list is filled once here from the
        // navigation args.
        binding.rvOrderedProducts.itemAnimator = null
        binding.rvOrderedProducts.setHasFixedSize(true)
        binding.rvOrderedProducts.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvOrderedProducts.context,
                leftItemOffsetId = R.dimen.zero,
                bottomItemOffsetId = R.dimen.one
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Looks for [CheckoutParent] in the parent fragment of the current one until
        // it reaches the top level.
        var parent = parentFragment
        // Stops at the first ancestor implementing CheckoutParent; if none exists, parent ends
        // null and the safe cast leaves listener null.
        while (parent != null && parent !is CheckoutParent) {
            parent = parent.parentFragment
            if (parent == null) {
                break
            }
        }
        listener = parent as? CheckoutParent
    }

    override fun onResume() {
        super.onResume()

        listener?.showProgress(false)
        listener?.setContinueEnabled(true)
        // Continue now only dismisses the parent dialog since checkout is done; the lambda
        // re-reads listener, so it does nothing once the fragment is detached.
        listener?.setContinueCallback {
            listener?.dismiss()
        }

        activity?.let { with(PermissionUtils) { it.requestNotifications() } }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Checks if the cart contains an accessory
     * @param items [Array] of [ProductVariantItem] that will be analyzed
     */
    private fun isContainsAccessories(items: Array<ProductVariantItem>): Boolean {
        // Product types are matched against fixed strings, and an item with a null product never
        // counts as a match.
        return items.any { it.product?.type == "maintenance" }
    }

    /**
     * Checks if the cart contains a credit
     * @param items [Array] of [ProductVariantItem] that will be analyzed
     */
    private fun isContainsCredits(items: Array<ProductVariantItem>): Boolean {
        return items.any { it.product?.type == "credit" }
    }
}
