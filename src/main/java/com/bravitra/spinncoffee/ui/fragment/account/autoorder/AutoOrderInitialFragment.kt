/*
 * Shows the signed-in user's auto-order list: a summary card for the next order with its date,
 * first product and recalculated price, plus a list of items that can be reordered and removed.
 * Every emission of the view model's UI state is applied while the view is STARTED: loading and
 * refresh flags, edit mode, attaching or detaching drag support, and then a full rebuild of click
 * handlers, the drag callback and adapter data from the latest beanlist. That rebuild also starts
 * a shipping recalculation, and its result fills in the card's price. If the user is not signed
 * in, clicks first launch authentication, and the result callbacks then continue the original
 * action.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.RecalculatedShipping
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentAutoOrderInitialBinding
import com.bravitra.spinncoffee.databinding.WidgetNextOrderCardViewBinding
import com.bravitra.spinncoffee.ui.adapter.autoorder.BeanlistItemsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import com.bravitra.uicore.invisible
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements the pull-to-refresh listener so that the swipe layout wired in init calls onRefresh,
 * which asks the view model to reload the beanlist.
 */
class AutoOrderInitialFragment : MenuFragment<FragmentAutoOrderInitialBinding>(
    FragmentAutoOrderInitialBinding::inflate
), SwipeRefreshLayout.OnRefreshListener {

    // drag callback rebuilt on every screen reset;
    // the touch helper below delegates to it when it is set
    private var simpleCallback: ItemTouchHelper.SimpleCallback? = null

    /**
     * Holds the most recent shipping recalculation so the next screen reset can cancel it before
     * starting another, keeping an older result from overwriting a newer price.
     */
    private var recalculateShippingJob: Job? = null

    private val viewModel: AutoOrderInitialViewModel by viewModels()

    private val beanlistItemsAdapter = BeanlistItemsAdapter()
    /**
     * Created once, with a callback that only forwards to simpleCallback, because the real
     * callback captures the current beanlist and is replaced on each reset without rebuilding the
     * helper. Until simpleCallback is set, the forwarded answers are zero movement flags and no
     * drop target, so no drag can start.
     */
    private var itemTouchHelper = ItemTouchHelper(
        object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0,
        ) {
            override fun onMove(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                return simpleCallback?.onMove(recyclerView, viewHolder, target) ?: true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                simpleCallback?.onSwiped(viewHolder, direction)
            }

            override fun canDropOver(
                recyclerView: RecyclerView, current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                return simpleCallback?.canDropOver(recyclerView, current, target) ?: false
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            ): Int {
                return simpleCallback?.getMovementFlags(recyclerView, viewHolder) ?: 0
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                simpleCallback?.clearView(recyclerView, viewHolder)
            }
        }
    )

    /**
     * After a successful sign-in, setup continues only if the setup card is still visible; when
     * the refreshed state shows a next order, that card is hidden and nothing opens.
     */
    private val authSetupResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && binding.cvSetupAutoOrder.isVisible) {
            setupAutoorderButtonClick()
        }
    }

    /**
     * Any result other than RESULT_OK leaves the user on this screen without opening the
     * add-coffee flow.
     */
    private val authAddCoffeeResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            addCoffeeButtonClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh listener and Edit button are wired before collection starts, so the first
        // state emission already has working controls.
        init()
        fillBeanList()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    binding.flLoading.showIf(uiState.isLoading)
                    binding.srlPull.isRefreshing = uiState.isRefreshing
                    // sets edit mode and updates "Edit" button text
                    beanlistItemsAdapter.setEditMode(uiState.isEditMode)
                    binding.btnEdit.setText(if (uiState.isEditMode) R.string.done else R.string.spinn_edit)
                    // updates items touch helper
                    if (uiState.isEditMode) {
                        // ItemTouchHelper ignores a repeated attach to the same RecyclerView, so
                        // repeated emissions while in edit mode cause no harm; passing null
                        // detaches it and turns dragging off.
                        itemTouchHelper.attachToRecyclerView(binding.rvAutoorderProducts)
                    } else {
                        itemTouchHelper.attachToRecyclerView(null)
                    }
                    // resets screen with current actual data
                    resetScreen(uiState.isAuthorised, uiState.beanlist)
                }
            }
        }
    }

    private fun init() {
        binding.srlPull.init(this)

        binding.btnEdit.setOnClickListener {
            viewModel.toggleEditMode()
        }
    }

    private fun fillBeanList() {
        binding.rvAutoorderProducts.apply {
            layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
            adapter = beanlistItemsAdapter
            isNestedScrollingEnabled = false
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setBackButtonVisible(true)
            setBackButtonAction {
                popBackStackSafe()
            }
            setToolbarTitle(R.string.auto_order_tab)
            setRightIconDrawable(R.drawable.ic_settings)
            setRightIconAction {
                navigateSafe(
                    AutoOrderInitialFragmentDirections
                        .actionAutoOrderInitialFragmentToAutoOrderSettingsParentFragment()
                )
            }
        }
    }

    override fun onRefresh() {
        viewModel.refreshBeanlist()
    }

    /**
     * Runs on every state emission and reassigns all listeners, so each lambda captures the latest
     * isAuthorised and beanlist values rather than stale ones.
     */
    private fun resetScreen(
        isAuthorised: Boolean,
        beanlist: Beanlist?,
    ) {
        // The next-order items are handed over through NotificationsRepository before navigating,
        // since the dialog is opened with no arguments.
        binding.cvNextOrder.root.setOnClickListener {
            NotificationsRepository.setLowBeansProducts(beanlist?.getNextOrderItems())
            navigateSafe(
                AutoOrderInitialFragmentDirections
                    .actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()
            )
        }
        // All four conditions must hold. For example, a signed-in user with a date and 3 items but
        // an inactive beanlist gets the setup card instead of the next-order card. The null check
        // on nextOrderDate also smart-casts beanlist to non-null for the following checks.
        val hasNextOrder = isAuthorised && (beanlist?.nextOrderDate != null) &&
            beanlist.items.isNotEmpty() && beanlist.active

        binding.cvNextOrder.root.showIf(hasNextOrder)
        if (hasNextOrder) {
            setupWithBeanlist(
                binding.cvNextOrder,
                beanlist,
            )
            // Cancelling first means only the job for the current beanlist can update the price.
            recalculateShippingJob?.cancel()
            recalculateShippingJob = recalculateShipping(beanlist?.getNextOrderItems())
        }

        binding.cvSetupAutoOrder.setOnClickListener {
            if (!isAuthorised) {
                launchAuth(authSetupResult)
            } else {
                setupAutoorderButtonClick()
            }
        }
        // The setup card and the next-order card are always shown in opposite states.
        binding.cvSetupAutoOrder.hideIf(hasNextOrder)

        binding.btnAddCoffee.setOnClickListener {
            if (!isAuthorised) {
                launchAuth(authAddCoffeeResult)
            } else {
                addCoffeeButtonClick()
            }
        }

        // Only positions below the beanlist's item count can be dragged or used as drop targets,
        // so any adapter rows after the items stay fixed. With 3 items, positions 0 to 2 move and
        // position 3 is refused. With no beanlist the bound is -1, and nothing moves.
        simpleCallback = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0,
        ) {
            override fun onMove(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // The adapter is reordered live on each step of the drag; the view model is told
                // only once the drag ends, in clearView.
                beanlistItemsAdapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun canDropOver(
                recyclerView: RecyclerView, current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                return if (target.bindingAdapterPosition <= ((beanlist?.items?.size ?: 0) - 1)) {
                    super.canDropOver(recyclerView, current, target)
                } else {
                    false
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            ): Int {
                return if (viewHolder.bindingAdapterPosition <= ((beanlist?.items?.size ?: 0) - 1)) {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                } else {
                    0
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // clearView runs when a drag gesture finishes. A copy of the adapter's current
                // order is sent, so later adapter moves do not change the list the view model
                // received.
                viewModel.updateItems(beanlistItemsAdapter.items.toList())
            }
        }
        // Edit is offered only to signed-in users who have at least one item.
        binding.btnEdit.showIf(isAuthorised && beanlist?.items?.isNotEmpty() == true)

        // The analytics event records BEANLIST as its source, then opens the product screen with
        // the item's product and variant; the third argument is passed as null.
        beanlistItemsAdapter.onItemClick = { beanlistItem, _ ->
            Firebase.analytics.logEvent("open_coffee_details", bundleOf(
                "SOURCE" to AppConstants.OpenCoffeeDetailsSource.BEANLIST.toString()
            ))
            navigateSafe(
                AutoOrderInitialFragmentDirections.actionGlobalProductFragment(
                    product = beanlistItem.product,
                    variant = beanlistItem.variant,
                    null
                )
            )
        }
        // Uses the same item-count bound as dragging, so a remove request from a position past the
        // items is dropped.
        beanlistItemsAdapter.onItemRemove = { beanlistItem, position ->
            val itemsCount = beanlist?.items?.size ?: 0
            if (itemsCount > position)
                viewModel.removeItem(beanlistItem)
        }
        // The adapter receives the items list as is, including null when there is no beanlist.
        beanlistItemsAdapter.setDataSource(beanlist?.items)

        // Runs on the fragment's lifecycle and waits until RESUMED before showing the settings
        // icon, which appears only when there is a next order.
        lifecycleScope.launch {
            lifecycle.withResumed {
                listener?.setRightIconVisible(hasNextOrder)
            }
        }
    }

    private fun addCoffeeButtonClick() {
        navigateSafe(
            AutoOrderInitialFragmentDirections
                .actionAutoOrderInitialFragmentToAddRecommendedFragment()
        )
    }

    private fun setupAutoorderButtonClick() {
        navigateSafe(
            AutoOrderInitialFragmentDirections
                .actionAutoOrderInitialFragmentToSetupAutoOrderParentDialogFragment()
        )
    }

    /**
     * Runs in the fragment's lifecycleScope and stops quietly if there is no current user or no
     * items. The user's shipping country, state and zip are passed as they are, even when null. On
     * failure, the card keeps whatever price it already shows.
     */
    private fun recalculateShipping(items: List<ProductVariantItem>?): Job {
        return lifecycleScope.launch {
            val user = UsersRepository.user.value ?: return@launch
            items ?: return@launch
            val recalculateShippingResult = CartsRepository.recalculateShipping(
                items = items,
                countryId = user.shipping?.countryId,
                stateId = user.shipping?.stateId,
                zip = user.shipping?.zip
            )
            if (recalculateShippingResult.isSuccess) {
                val recalculatedShipping = recalculateShippingResult.getOrThrow()
                // The suspended coroutine resumes only once the fragment is at least STARTED, so
                // the price is written while the screen is active.
                withStarted {
                    updatePrice(binding.cvNextOrder, recalculatedShipping)
                }
            }
        }
    }

    /**
     * Returns without touching the card if there are no items or no date, leaving its previous
     * contents in place. The date uses a fixed US pattern, so the 5th of March on a Tuesday shows
     * as "Tue, March 5" whatever the device language.
     */
    private fun setupWithBeanlist(
        cardBinding: WidgetNextOrderCardViewBinding,
        beanlist: Beanlist?
    ) {
        if (beanlist == null || beanlist.items.isNullOrEmpty() || beanlist.nextOrderDate == null) {
            return
        }
        val simpleDateFormat = SimpleDateFormat("E, MMMM d", Locale.US)
        cardBinding.tvNextOrderDate.text = simpleDateFormat.format(beanlist.nextOrderDate!!)

        // The card describes only the first item; the others are summarised through bagsCount
        // below.
        val firstItem = beanlist.items.getOrNull(0) ?: return
        val product = firstItem.product

        product?.apply {
            cardBinding.tvProductName.text = name

            cardBinding.ivProduct.load(
                imageUrl.withWidthHeight(com.bravitra.spinncoffee.R.dimen.forty),
                R.drawable.ic_placeholder_roast
            )

            // If bagsCount is 4, the plural text is chosen and formatted with quantity 3. If it is
            // 1 or less, the roaster name is shown instead, or the line is made invisible without
            // a roaster. If bagsCount is null, the line is left untouched.
            val bagsCount = beanlist.bagsCount
            if (bagsCount != null) {
                if (bagsCount > 1) {
                    cardBinding.tvMoreItems.show()
                    cardBinding.tvMoreItems.text =
                        resources.getQuantityString(R.plurals.and_number_more_items, bagsCount - 1, bagsCount - 1)
                } else {
                    if (roaster != null) {
                        cardBinding.tvMoreItems.show()
                        cardBinding.tvMoreItems.text = roaster?.name
                    } else {
                        cardBinding.tvMoreItems.invisible()
                    }
                }
            }
        } ?: run {
            // Without a product the card is cleared, so the previous product does not stay.
            cardBinding.tvProductName.text = null
            cardBinding.ivProduct.load(null as String?, R.drawable.ic_placeholder_roast)
            cardBinding.tvMoreItems.text = null
        }
    }

    private fun updatePrice(
        cardBinding: WidgetNextOrderCardViewBinding,
        data: RecalculatedShipping,
    ) {
        // The displayed price is subtotal plus tax, without shipping. For example, 24.50 + 1.96
        // shows as 26.46. toPlainString keeps large or small values out of exponent notation.
        cardBinding.tvNextOrderPrice.text = getString(
            R.string.some_dollars,
            data.subTotal.add(data.taxTotal).toPlainString()
        )
        // Any shipment total that is numerically nonzero shows as a gray "+" amount. Otherwise the
        // coral free shipping text is shown.
        if (data.shipmentTotal.compareTo(BigDecimal.ZERO) != 0) {
            cardBinding.tvNextOrderShippingPrice.setTextColor(
                ResourcesCompat.getColor(resources, R.color.gray_300, null)
            )
            cardBinding.tvNextOrderShippingPrice.text = getString(
                R.string.some_dollars_positive, data.shipmentTotal.toPlainString()
            )
        } else {
            cardBinding.tvNextOrderShippingPrice.setTextColor(
                ResourcesCompat.getColor(resources, R.color.coral, null)
            )
            cardBinding.tvNextOrderShippingPrice.setText(R.string.free_shipping)
        }
    }
}
