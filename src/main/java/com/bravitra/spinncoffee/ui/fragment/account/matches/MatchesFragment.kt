/*
 * Shows the coffee products suggested for the user, lets them select some, and offers to add the
 * selection to the cart or to the beanlist. On view creation it sets up the list. If the adapter
 * is empty, it first saves any quiz passed in the arguments and then fetches suggestions;
 * otherwise it shows the matches already loaded. The adapter reports selection changes through
 * onMatchClick, and so does the cart observer. Each call toggles the action buttons and works out
 * both button states again from the cart and the beanlist. Binding updates made after suspending
 * calls are wrapped in withStarted, so they run only once the lifecycle is at least STARTED.
 */
package com.bravitra.spinncoffee.ui.fragment.account.matches

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentMatchesBinding
import com.bravitra.spinncoffee.events.AutoOrderTabOpenEvent
import com.bravitra.spinncoffee.ui.adapter.MatchesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CartParentDialogFragmentDirections
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MatchesFragment : MenuFragment<FragmentMatchesBinding>(
    FragmentMatchesBinding::inflate
), MatchesAdapter.OnMatchClickListener {

    /**
     * Held as a field of the fragment rather than of its view, so loaded items outlive a view
     * recreation while the fragment instance lives; onViewCreated relies on this to skip
     * reloading.
     */
    val productsAdapter = MatchesAdapter(this)
    private val args: MatchesFragmentArgs by navArgs()

    /**
     * Unauthorized users go to sign-in. If the in-auto-order marker is GONE, the selection is
     * added to the beanlist; otherwise the tap posts an event asking for the auto-order tab.
     */
    private val callbackAddAutoorder = OnClickListener {
        if (!UsersRepository.isAuthorized()) {
            launchAuth(this)
        } else {
            if (binding.ivInAutoOrder.visibility == View.GONE) {
                addToBeanList()
            } else {
                EventBus.getDefault().post(AutoOrderTabOpenEvent())
            }
        }
    }

    private val callbackViewInCart = OnClickListener {
        Firebase.analytics.logEvent(
            "home_page_tap",
            bundleOf("category" to AppConstants.CategoryName.CART.toString())
        )
        navigateSafe(this, CartParentDialogFragmentDirections.actionGlobalCartParentDialogFragment())
    }

    private val callbackAddToCart = OnClickListener {
        // Disabled so repeated taps don't add twice; resetAddToCartButtonState enables it again,
        // for example on the dialog's cancel or when the observed cart changes.
        binding.btnAddToCart.isEnabled = false
        val cart = CartsRepository.cart.value
        // When the selection isn't compatible with the current cart, the user is warned that the
        // cart is not empty, and continuing adds the items anyway.
        if (with(Cart) { cart.isCompatible(*productsAdapter.selectedItems.toTypedArray()) }) {
            CartsRepository.addAllToCart(productsAdapter.selectedItems)
            Firebase.analytics.logEvent("add_to_cart", null)
        } else {
            showMessageDialog(
                title = getString(R.string.cart_is_not_empty),
                message = getString(R.string.cart_is_not_empty_description),
                positiveButtonText = getString(R.string.btn_continue),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = { _, _ ->
                    CartsRepository.addAllToCart(productsAdapter.selectedItems)
                    Firebase.analytics.logEvent("add_to_cart", null)
                },
                negativeButtonClick = { _, _ -> resetAddToCartButtonState() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillList()
        with(binding) {
            btnTakeQuiz.setOnClickListener { openQuiz() }
            btnAutoorder.setOnClickListener(callbackAddAutoorder)
        }
        // Loads matches, saving the quiz from the arguments first if one was passed
        lifecycleScope.launch {
            // An empty adapter means nothing has been loaded yet, or the last load found no
            // results, so the quiz is saved and matches are fetched; a filled adapter is reused as
            // is.
            if (productsAdapter.items.isNullOrEmpty()) {
                lifecycle.withStarted { binding.pbLoading.show() }
                args.quiz?.let {
                    // The quiz takes the user's existing coffeeQuizId, so the save targets that
                    // quiz; with no user loaded, the id becomes null.
                    it.id = UsersRepository.user.value?.coffeeQuizId
                    val result = UsersRepository.saveQuiz(it)
                    // A failed save only shows a toast; loading the matches still goes ahead.
                    result.exceptionOrNull()?.let { e ->
                        lifecycle.withStarted {
                            Toast.makeText(attachedContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    result.getOrNull()?.id
                }
                loadMatches()
                // Syncs the action buttons with whatever selection the adapter holds after the
                // load.
                lifecycle.withStarted { onMatchClick(productsAdapter.selectedItems.isNotEmpty()) }
            } else {
                lifecycle.withStarted {
                    fillMatches()
                    onMatchClick(productsAdapter.selectedItems.isNotEmpty())
                }
            }
            lifecycle.withStarted { binding.pbLoading.hide() }
        }
        // Any cart change can flip the add button between adding and viewing, so the button states
        // are worked out again.
        CartsRepository.cart.observe(viewLifecycleOwner) {
            onMatchClick(productsAdapter.selectedItems.isNotEmpty())
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.coffee_matches)
            setToolbarAction(R.string.take_quiz) { openQuiz() }
            setToolbarActionEnabled(true)
            setToolbarActionVisible(true)
            setBackButtonVisible(true)
            // Passing true pops this fragment itself off the back stack, not just the screens
            // above it.
            setBackButtonAction { popBackStackSafe(R.id.matchesFragment, true) }
        }
    }

    private fun fillList() {
        val ctx: Context = binding.rvSuggestionProducts.context
        binding.rvSuggestionProducts.layoutManager =
            LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        binding.rvSuggestionProducts.adapter = productsAdapter
        // fillList runs on each freshly inflated binding, so this decoration is added once per
        // RecyclerView and offsets don't stack.
        binding.rvSuggestionProducts.addItemDecoration(ItemOffsetDecoration(ctx, R.dimen.four))
        binding.rvSuggestionProducts.itemAnimator = null
        binding.rvSuggestionProducts.setHasFixedSize(true)
    }

    internal fun fillNoMatches() {
        with(binding) {
            pbLoading.hide()
            llCoffeeMatches.hide()
            llNoMatches.show()
        }
    }

    internal fun fillMatches() {
        with(binding) {
            pbLoading.hide()
            llCoffeeMatches.show()
            llNoMatches.hide()
        }
    }

    /**
     * A successful response with an empty result list is treated like a failure for display: the
     * no-matches panel is shown, just without a toast.
     */
    private suspend fun loadMatches() {
        lifecycle.withStarted { binding.pbLoading.show() }
        UsersRepository.getSuggestedProducts().apply {
            onSuccess { response ->
                lifecycle.withStarted {
                    if (response.results.isNotEmpty()) {
                        productsAdapter.setDataSource(response.results)
                        fillMatches()
                    } else {
                        fillNoMatches()
                    }
                }
            }
            onFailure {
                lifecycle.withStarted {
                    fillNoMatches()
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The action buttons are visible only while something is selected; both button states are
     * recomputed on every selection change.
     */
    override fun onMatchClick(isAnySelected: Boolean) {
        binding.llActionButtons.showIf(isAnySelected)
        resetAddToCartButtonState()
        resetAutoorderButtonState()
    }

    override fun onViewProduct(product: Product) {
        Firebase.analytics.logEvent(
            "open_coffee_details",
            bundleOf(
                "SOURCE" to AppConstants.OpenCoffeeDetailsSource.COFFEE_MATCHES.toString()
            )
        )
        navigateSafe(this, MatchesFragmentDirections.actionGlobalProductFragment(product, null, null))
    }

    override fun openQuiz() {
        Firebase.analytics.logEvent(
            "start_quiz",
            bundleOf(
                "SOURCE" to AppConstants.OpenQuizSource.COFFEE_MATCHES.toString()
            )
        )
        navigateSafe(this, MatchesFragmentDirections.actionShowQuiz())
    }

    /**
     * The marker is shown and shaken right away. resetAutoorderButtonState then enables the button
     * again and reads the beanlist afresh, which may hide the marker if none of the selection is
     * found there.
     */
    private fun addToBeanList() {
        binding.btnAutoorder.isEnabled = false
        Firebase.analytics.logEvent("add_to_beanlist", null)
        BeanlistsRepository.addToBeanlist(productsAdapter.selectedItems.map { BeanlistItem(it) })
        binding.ivInAutoOrder.show()
        binding.ivInAutoOrder.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
        resetAutoorderButtonState()
    }

    private fun resetAddToCartButtonState() {
        // Example: if the cart is null, allInCart is false and the button reads "Add to cart".
        // With two selected products and only one in the cart, it stays false. If the cart is
        // non-null and the selection is empty, it stays true and the button reads "View in cart".
        val cart = CartsRepository.cart.value
        // All selected products must already be in the cart
        var allInCart = cart != null
        if (cart != null) {
            productsAdapter.selectedItems.forEach { product ->
                allInCart = allInCart && cart.contains(product, product.defaultVariant)
            }
        }
        if (allInCart) {
            binding.btnAddToCart.setOnClickListener(callbackViewInCart)
            binding.btnAddToCart.setText(R.string.view_in_cart)
            binding.btnAddToCart.isEnabled = true
        } else {
            // Both branches swap the click listener as well as the text, so a tap always matches
            // the label shown.
            binding.btnAddToCart.setOnClickListener(callbackAddToCart)
            binding.btnAddToCart.setText(R.string.add_to_cart)
            binding.btnAddToCart.isEnabled = true
        }
    }

    /**
     * Unlike the cart check, this is an "any" test. With three selected products and one of them
     * in the beanlist, the marker is shown, and the auto-order button then opens the tab instead
     * of adding.
     */
    private fun resetAutoorderButtonState() {
        binding.btnAutoorder.isEnabled = true
        lifecycleScope.launch {
            // A null beanlist counts as no product being present, so the marker is hidden.
            val autoorder = BeanlistsRepository.getBeanlist()
            lifecycle.withStarted {
                val areAnyInAutoOrder = if (autoorder != null) {
                    var contains = false
                    productsAdapter.selectedItems.forEach { product ->
                        contains = contains or autoorder.contains(product, product.defaultVariant)
                    }
                    contains
                } else false
                binding.ivInAutoOrder.showIf(areAnyInAutoOrder)
            }
        }
    }

}
