/*
 * Shows the user's favorite product variants in a pull-to-refresh list, with an empty-state layout
 * and per-item details, buy, view-in-cart and delete actions. The list is never filled directly:
 * loads and removals go through FavoritesRepository, and the observer on its favorites LiveData
 * pushes each result into the adapter. A second observer on CartsRepository.cart tells the adapter
 * when the cart changes. Adapter clicks come back to this fragment through the OnItemClickListener
 * callbacks.
 */
package com.bravitra.spinncoffee.ui.fragment.account.favorites

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.FavoritesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentFavoritesBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner
import com.bravitra.spinncoffee.ui.adapter.favorites.FavoritesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CartParentDialogFragmentDirections
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FavoritesFragment :
    MenuFragment<FragmentFavoritesBinding>(FragmentFavoritesBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener,
    FavoritesAdapter.OnItemClickListener {

    /**
     * Created once per fragment instance with this fragment as click listener, so it outlives the
     * view and is reattached to the RecyclerView in setupList.
     */
    private val adapter = FavoritesAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.srlPull.init(this)
        setupList()

        // Switches to tab 0 only when the host listener implements NavigationViewOwner; otherwise
        // the click does nothing.
        binding.btnShopMarket.setOnClickListener {
            (listener as? NavigationViewOwner)?.selectTab(0)
        }

        // Starts the first load; the loaded items reach the screen through the favorites observer
        // below, not from this call.
        lifecycleScope.launch {
            loadFavorites()
        }

        // A non-empty list replaces the adapter's data with a copy; a null or empty list clears it
        // and shows the empty-state layout.
        FavoritesRepository.favorites.observe(viewLifecycleOwner) { favorites ->
            if (!favorites.isNullOrEmpty()) {
                adapter.setDataSource(favorites.toList())
                binding.llNoFavorites.hide()
            } else {
                adapter.setDataSource(null)
                binding.llNoFavorites.show()
            }
        }

        // A null cart is ignored; any non-null cart value triggers cartUpdated so the rows can
        // reflect the current cart.
        CartsRepository.cart.observe(viewLifecycleOwner) { cart ->
            cart?.let {
                adapter.cartUpdated()
            }
        }
    }

    /**
     * resetToolbar runs first so earlier toolbar settings are cleared before these are applied;
     * with no listener nothing is set.
     */
    override fun setupToolbar() {
        listener?.also { listener ->
            listener.resetToolbar()
            listener.setToolbarTitle(R.string.favorites)
            listener.setCartIconVisible(true)
            listener.setBackButtonVisible(true)
            listener.setBackButtonAction {
                popBackStackSafe()
            }
        } ?: return
    }

    private fun setupList() {
        binding.rvFavorites.layoutManager =
            LinearLayoutManager(binding.rvFavorites.context, LinearLayoutManager.VERTICAL, false)
        binding.rvFavorites.adapter = adapter
        binding.rvFavorites.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvFavorites.context, R.dimen.zero,
                R.dimen.zero, R.dimen.zero, R.dimen.one, false
            )
        )
    }

    /**
     * withStarted suspends until the lifecycle is at least STARTED, so the binding is only touched
     * then. The spinner and loading overlay are shown before the repository call and hidden after
     * it returns.
     */
    private suspend fun loadFavorites() {
        withStarted {
            binding.srlPull.isRefreshing = true
            binding.flLoading.show()
        }

        FavoritesRepository.loadFavorites()

        withStarted {
            binding.srlPull.isRefreshing = false
            binding.flLoading.hide()
        }
    }

    /**
     * A swipe reuses the same load path as the first load, including the loading indicators.
     */
    override fun onRefresh() {
        lifecycleScope.launch {
            loadFavorites()
        }
    }

    /**
     * Logs the details analytics event with FAVORITES as its source, then posts the product and
     * variant under PRODUCT_INFO and VARIANT_INFO for EventBus subscribers.
     */
    override fun onDetailsActionClick(item: ProductVariantItem) {
        Firebase.analytics.logEvent(
            "open_coffee_details",
            bundleOf(
                "SOURCE" to AppConstants.OpenCoffeeDetailsSource.FAVORITES.toString()
            )
        )
        EventBus.getDefault().post(
            ProductOpenInfoEvent(
                bundleOf(
                    "PRODUCT_INFO" to item.product,
                    "VARIANT_INFO" to item.variant
                )
            )
        )
    }

    override fun onBuyActionClick(item: ProductVariantItem) {
        // Shared by the direct path and the dialog's confirm button, so both add the item, log the
        // event and announce it the same way.
        fun addToCart() {
            CartsRepository.addToCart(item.product, item.variant)
            Firebase.analytics.logEvent("add_to_cart", null)
            binding.rvFavorites.announceForAccessibility("Coffee bag is added to cart")
        }

        // isCompatible is called inside with(Cart) to bring it into scope. When it returns false,
        // the item is added only if the user taps the dialog's continue button; cancel leaves the
        // cart unchanged.
        if (with(Cart) { CartsRepository.cart.value.isCompatible(item.product) }) {
            addToCart()
        } else {
            showMessageDialog(
                title = getString(R.string.cart_is_not_empty),
                message = getString(R.string.cart_is_not_empty_description),
                positiveButtonText = getString(R.string.btn_continue),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = { _, _ -> addToCart() }
            )
        }
    }

    override fun onViewInCartActionClick() {
        navigateSafe(CartParentDialogFragmentDirections.actionGlobalCartParentDialogFragment())
    }

    /**
     * The row disappears through the favorites observer once the repository updates; the
     * accessibility announcement then waits until the lifecycle is STARTED.
     */
    override fun onDeleteActionClick(item: ProductVariantItem) {
        lifecycleScope.launch {
            FavoritesRepository.removeFavorite(item)

            withStarted {
                binding.rvFavorites.announceForAccessibility("Coffee bag is removed from favorites")
            }
        }
    }
}
