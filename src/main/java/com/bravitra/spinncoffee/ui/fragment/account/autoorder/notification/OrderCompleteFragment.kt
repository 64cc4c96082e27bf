/*
 * Shows the completed auto-order: the product variants passed in the navigation arguments are
 * listed in a vertical RecyclerView. While the view is at least STARTED, it watches the shared
 * beanlist flow to show or hide the next order date with its bag count. On attach, it looks up the
 * nearest ancestor fragment that implements CallbackCheckoutParent and keeps it as the listener.
 * That listener is dismissed on back press and has its continue action enabled after each
 * emission; it is cleared on detach.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCompleteOrderBinding
import com.bravitra.spinncoffee.ui.adapter.ProductVariantOrdersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.cart.CallbackCheckoutParent
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class OrderCompleteFragment: BaseFragment<FragmentCompleteOrderBinding>(FragmentCompleteOrderBinding::inflate), CustomBackHandler {

    /**
     * The back press goes to the parent; if no ancestor implemented the callback, the listener is
     * null and nothing happens.
     */
    override val backHandler: () -> Unit = {
        listener?.dismiss()
    }

    private val args by navArgs<OrderCompleteFragmentArgs>()

    @JvmField
    var listener: CallbackCheckoutParent? = null


    /**
     * Full month name and day, for example "March 5"; the fixed US locale keeps English month
     * names whatever the device locale.
     */
    var format = SimpleDateFormat("MMMM d", Locale.US)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvOrderedProducts.layoutManager = LinearLayoutManager(binding.rvOrderedProducts.context, LinearLayoutManager.VERTICAL, false)
        binding.rvOrderedProducts.adapter = ProductVariantOrdersAdapter(false, args.selectedItems.toList())
        binding.rvOrderedProducts.itemAnimator = null
        binding.rvOrderedProducts.setHasFixedSize(true)
        binding.rvOrderedProducts.addItemDecoration(
            ItemOffsetDecoration(binding.rvOrderedProducts.context,
                R.dimen.zero, R.dimen.zero, R.dimen.zero, R.dimen.one)
        )
        // repeatOnLifecycle cancels collection when the view stops and restarts it on STARTED, so
        // binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BeanlistsRepository.beanlist.collect {
                    if (it != null) {
                            // A missing count falls back to 0; the value serves as both the plural
                            // quantity and its format argument.
                            val bagsCount = it.bagsCount ?: 0
                            val nextOrderDate = it.nextOrderDate
                            if (nextOrderDate != null) {
                                binding.tvNextOrderDateTitle.visibility = View.VISIBLE
                                binding.tvNextOrderDate.visibility = View.VISIBLE
                                binding.tvNextOrderDate.text = getString(
                                    R.string.number_bags_on_date,
                                    resources.getQuantityString(R.plurals.bags_count, bagsCount, bagsCount)
                                        .lowercase(Locale.ROOT),
                                    format.format(nextOrderDate)
                                )
                            } else {
                                binding.tvNextOrderDateTitle.hide()
                                binding.tvNextOrderDate.hide()
                            }
                    }
                    // Runs for every emission, including null, and waits until RESUMED before
                    // enabling continue on the parent.
                    withStateAtLeast(Lifecycle.State.RESUMED) { listener?.setContinueEnabled(true) }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the parent chain to find the hosting checkout fragment
        var parentFragment: Fragment? = parentFragment
        // Stops at the first ancestor implementing the callback, or at the top of the chain, which
        // leaves the listener null.
        while (parentFragment != null && parentFragment !is CallbackCheckoutParent) {
            parentFragment = parentFragment.parentFragment
        }
        listener = parentFragment as CallbackCheckoutParent?
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so that no callback reaches a parent after detach.
        listener = null
    }


}
