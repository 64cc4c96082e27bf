/*
 * Shows the user's past orders in a full-screen sliding dialog and hands a chosen order's product
 * back through the host activity's result. onCreate sets the dialog style. onViewCreated connects
 * the list to one adapter that reports taps to this fragment, then starts loadOrders, so the
 * orders are fetched again each time the view is created. The fetch runs in lifecycleScope, and
 * its result is applied to the views only inside withStarted. Selecting an item finishes the whole
 * activity with RESULT_OK.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.repos.OrdersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentOrderHistoryDialogBinding
import com.bravitra.spinncoffee.ui.adapter.recognition.OrderHistoryAdapter
import com.bravitra.spinncoffee.ui.adapter.recognition.OrderHistoryItemButtonClickListener
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

/**
 * Full-screen list of the user's past orders, opened from the scanner. Selecting an ordered coffee
 * returns it to the scanner's caller as if it had been recognised.
 */
class OrderHistoryDialogFragment :
    DialogAnalyticsFragment<FragmentOrderHistoryDialogBinding>(FragmentOrderHistoryDialogBinding::inflate),
    OrderHistoryItemButtonClickListener {

    /**
     * Created together with the fragment and kept when the view is recreated. Registering this
     * fragment as its listener routes the item buttons to onSelectClick.
     */
    private val ordersAdapter = OrderHistoryAdapter().apply {
        setOnSelectClickListener(this@OrderHistoryDialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the dialog must have its style before it is created for the
        // style to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener { dismiss() }
        // The scanner cannot open the market, so the empty state offers no shop button.
        binding.llNoOrders.btnShopMarket.hide()
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = ordersAdapter

        loadOrders()
    }

    /**
     * Shows the loading overlay, then suspends on OrdersRepository.getOrders, which returns a
     * Result. Both outcomes hide the overlay again.
     */
    private fun loadOrders() = lifecycleScope.launch {
        binding.flLoading.show()
        OrdersRepository.getOrders()
            .onSuccess {
                // withStarted suspends until the lifecycle is at least STARTED, so a reply that
                // arrives while the dialog is stopped is applied only once it starts again.
                withStarted {
                    binding.flLoading.hide()
                    if (it.results.isEmpty()) {
                        binding.rvOrders.hide()
                        binding.llNoOrders.root.show()
                    } else {
                        binding.llNoOrders.root.hide()
                        binding.rvOrders.show()
                        ordersAdapter.setDataSource(it.results)
                    }
                }
            }
            .onFailure {
                // A failed load shows the same empty state as an empty order list, with no
                // separate error text and no retry.
                withStarted {
                    binding.flLoading.hide()
                    binding.rvOrders.hide()
                    binding.llNoOrders.root.show()
                }
            }
    }

    /**
     * Returns the ordered product under the "PRODUCT" extra and closes the scanner.
     */
    override fun onSelectClick(orderItem: OrderItem) {
        // Does nothing if the fragment is no longer attached to an activity. Otherwise the product
        // goes back to the caller that started the activity for a result.
        activity?.run {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("PRODUCT", orderItem.product)
            })
            finish()
        }
    }
}
