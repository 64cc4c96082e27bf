/*
 * Lists the user's coffee backlog in a full-screen dialog. loadBacklog fetches it from
 * DevicesRepository in lifecycleScope and hands the active and archived lists to
 * OrderQueueAdapter. The adapter calls back into this fragment: a select click returns the item
 * and closes, and the actions click saves the item in mBacklogItem and opens the action dialog.
 * The action picked there comes back through the "ACTION" result handler and is passed to
 * onAction.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.management

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.consumer.BacklogItem
import com.bravitra.model.iot.consumer.BacklogItemStatus
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentOrderQueueDialogBinding
import com.bravitra.spinncoffee.events.OpenBestSellers
import com.bravitra.spinncoffee.model.enums.QueueItemAction
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.OnBacklogItemClickListener
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.OrderQueueAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The coffee backlog: the bags of the user's orders, active ones first, then archived ones. Picking
 * a bag returns it under "BACKLOG_ITEM" to the coffee maker screen, which puts it in the hopper.
 */
class OrderQueueDialogFragment :
    DialogAnalyticsFragment<FragmentOrderQueueDialogBinding>(FragmentOrderQueueDialogBinding::inflate),
    OnBacklogItemClickListener {

    /**
     * Kept for the fragment's lifetime, so it is attached again to the new RecyclerView each time
     * the view is recreated.
     */
    private val mOrderQueueAdapter = OrderQueueAdapter(this)

    /**
     * The item whose actions were opened last; the action chosen for it comes back as a result.
     */
    internal var mBacklogItem: BacklogItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because DialogFragment applies the style when it creates the dialog,
        // which happens later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener {
            popBackStackSafe(this)
        }

        // Reset empties the hopper: the cookbook is set to no product and synced again.
        binding.tvReset.setOnClickListener {
            // With no device or no thing name, nothing is sent, yet the dialog still closes. The
            // request runs in the application scope on Dispatchers.IO, so closing the dialog does
            // not cancel it.
            DeviceManager.device?.thingName?.let { thingName ->
                Application.instance.appScope.launch(Dispatchers.IO) {
                    RecipesRepository.updateCookbookProduct(thingName, null).map {
                        RecipesRepository.syncCookbook(thingName)
                    }
                }
            }
            popBackStackSafe(this)
        }

        binding.llNoOrders.btnShopMarket.setOnClickListener {
            EventBus.getDefault().post(OpenBestSellers())
            popBackStackSafe(this)
        }

        binding.rvOrders.layoutManager = LinearLayoutManager(
            binding.rvOrders.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvOrders.adapter = mOrderQueueAdapter
        binding.rvOrders.itemAnimator = null

        // The action is handled in lifecycleScope, so it is cancelled if the fragment is destroyed
        // first.
        setResultHandler<QueueItemAction>(this, R.id.orderQueueFragment, "ACTION") { action ->
            lifecycleScope.launch { onAction(action) }
        }

        loadBacklog()
    }

    internal fun loadBacklog() = lifecycleScope.launch {
        with(binding) {
            vOverlay.show()
            pbProgress.show()
        }

        // Suspends without touching the views; withStarted below then waits until the fragment is
        // at least started before applying the result.
        val result = DevicesRepository.getCoffeeBacklog()

        withStarted {
            result.onSuccess { backlog ->
                val active = backlog.orders?.active
                val archived = backlog.orders?.archived
                mOrderQueueAdapter.setDataSource(active, archived)
                // The empty view appears only when both lists are null or empty; for example, no
                // active bags and one archived bag keep it hidden.
                binding.llNoOrders.root.showIf(active.isNullOrEmpty() && archived.isNullOrEmpty())
            }.onFailure { failure ->
                Toast.makeText(attachedContext, failure.message, Toast.LENGTH_SHORT).show()
            }
            with(binding) {
                // The overlay and progress bar are removed on success and on failure alike.
                vOverlay.hide()
                pbProgress.hide()
            }
        }
    }

    override fun onSelectClick(item: BacklogItem) {
        setResultAndClose("BACKLOG_ITEM", item)
    }

    /**
     * A bag that can still be used can be archived; a used or archived one can be brought back,
     * which selects it.
     */
    override fun onAdditionActionsClick(item: BacklogItem, position: Int) {
        // Saved before navigating, because the chosen action arrives later through the result
        // handler without the item. An AVAILABLE bag offers ADD_TO_ARCHIVE, and any other status
        // offers MOVE_TO_ACTIVE.
        mBacklogItem = item
        navigateSafe(
            this,
            OrderQueueDialogFragmentDirections.actionOrderQueueFragmentToQueueOrderItemDialogFragment(
                if (item.status == BacklogItemStatus.AVAILABLE) QueueItemAction.ADD_TO_ARCHIVE
                else QueueItemAction.MOVE_TO_ACTIVE
            )
        )
    }
}
