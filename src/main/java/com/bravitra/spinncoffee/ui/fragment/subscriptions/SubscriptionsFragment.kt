/*
 * Shows the user's subscriptions in a pull-to-refresh list, or a card with a bulleted list of
 * benefits when there are none, redrawing from the view model's uiState flow while the view is
 * started. The auto-order and setup buttons check authorization first. If the user is not signed
 * in, they launch the auth screen, and a RESULT_OK replays the same button click so the original
 * action runs. Tapping a subscription opens its settings with that item's id. Auto-order either
 * pops the account navigation stack or posts an event to switch tabs, depending on the enclosing
 * editable menu.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BulletSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.events.AutoOrderTabOpenEvent
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable
import com.bravitra.spinncoffee.ui.adapter.subscriptions.SubscriptionsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.databinding.FragmentSubscriptionsBinding
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SubscriptionsFragment :
    MenuFragment<FragmentSubscriptionsBinding>(FragmentSubscriptionsBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {
    internal val viewModel: SubscriptionsViewModel by viewModels()

    /**
     * After a successful login this re-clicks the auto-order button, so its listener checks
     * authorization again and goes on to toAutoOrder. Result launchers have to be registered as
     * fields like this, before the fragment is started.
     */
    private val authResultAutoorder = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            binding.btnAutoorder.performClick()
        }
    }

    /**
     * The same replay for the setup button: RESULT_OK re-runs its listener, which now reaches
     * toSetup.
     */
    private val authResultSetup = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            binding.btnSetup.performClick()
        }
    }

    /**
     * Each item click passes the subscription id straight into the settings navigation action.
     */
    internal val subscriptionsAdapter: SubscriptionsAdapter = SubscriptionsAdapter { id ->
        navigateSafe(
            SubscriptionsFragmentDirections
                .actionSubscriptionsFragmentToSettingsFragment(id)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled below it, so
            // binding is never touched while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.flLoading.showIf(state.isLoading)
                    // The refresh spinner follows only state.isRefreshing, so a swipe keeps
                    // spinning until the view model emits false.
                    binding.srlPull.isRefreshing = state.isRefreshing

                    state.subscriptions.let { subscriptions ->
                        subscriptionsAdapter.setDataSource(subscriptions)

                        // A null list and an empty list both show the empty-state card. The
                        // adapter still receives the raw value, which may be null.
                        if (subscriptions.isNullOrEmpty()) {
                            binding.rvSubscriptions.hide()
                            binding.cvNoSubscriptions.show()
                        } else {
                            binding.rvSubscriptions.show()
                            binding.cvNoSubscriptions.hide()
                        }
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.subscriptions)
            setRightIconVisible(true)
            setRightIconDrawable(R.drawable.ic_cart_item_plus)
            // Unlike btnSetup, the toolbar icon opens setup without checking authorization.
            setRightIconAction {
                toSetup()
            }
        }
    }

    private fun init() {
        binding.srlPull.apply {
            init(this@SubscriptionsFragment)
        }

        binding.btnAutoorder.setOnClickListener {
            if (!UsersRepository.isAuthorized()) {
                launchAuth(this, authResultAutoorder)
            } else {
                toAutoOrder()
            }
        }

        binding.btnSetup.setOnClickListener {
            if (!UsersRepository.isAuthorized()) {
                launchAuth(this, authResultSetup)
            } else {
                toSetup()
            }
        }

        // The empty-state text is fixed, so it is built once per view rather than on each state
        // emission.
        fillNoSubscriptionsList()
        fillSubscriptionsList()
    }

    // Subscriptions list ----------------------------------------------------------------------------------------------------------------------
    private fun fillSubscriptionsList() {
        binding.rvSubscriptions.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = subscriptionsAdapter
            isNestedScrollingEnabled = false
            addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.zero,
                    R.dimen.twelve,
                    R.dimen.zero,
                    R.dimen.twelve
                )
            )
        }
    }
    // Subscriptions list ----------------------------------------------------------------------------------------------------------------------

    // Move tabs -------------------------------------------------------------------------------------------------------------------------------
    private fun toAutoOrder() {
        var parentFragment = this.parentFragment
        // Walks up the parent chain until it finds a MarketCustomMenuEditable or runs out of
        // parents. It ends on either a match or null.
        while (parentFragment !is MarketCustomMenuEditable && parentFragment != null) {
            parentFragment = parentFragment.parentFragment
        }

        // The nullable cast cannot throw, because the loop only stops on a matching type or null.
        val editableParent = parentFragment as MarketCustomMenuEditable?

        if (editableParent?.tabIndex == 4) {
            // Tab index 4 means the user is already inside the account tab. The account nav stack
            // is popped back to autoOrderInitialFragment, and the false argument keeps that
            // destination on the stack.
            activity?.findNavControllerSafe(R.id.accountNavHostFragment)?.let { navController ->
                navController.popBackStackSafe(R.id.autoOrderInitialFragment, false)
            }
        } else {
            // This branch also covers a missing editable parent, because a null tabIndex never
            // equals 4.
            EventBus.getDefault().post(AutoOrderTabOpenEvent())
        }
    }

    private fun toSetup() {
        navigateSafe(
            SubscriptionsFragmentDirections
                .actionSubscriptionsFragmentToSetupSubscriptionParentDialogFragment()
        )
    }
    // Move tabs -------------------------------------------------------------------------------------------------------------------------------

    // No subscriptions-------------------------------------------------------------------------------------------------------------------
    private fun fillNoSubscriptionsList() {
        val prosText = SpannableStringBuilder()
        // Every string except the last ends in a newline, so each one forms its own paragraph and
        // gets its own bullet. The three entries give three bulleted lines, and the leading spaces
        // pad the text away from the bullet.
        noSubscriptionPros.forEach {
            prosText.append(SpannableString(it).apply {
                setSpan(BulletSpan(), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }

        // Wraps the builder in an immutable SpannedString before it is handed to the TextView.
        binding.tvNoSubscriptionsDesc.text = SpannedString(prosText)
    }
    // No subscriptions-------------------------------------------------------------------------------------------------------------------

    override fun onRefresh() {
        // A swipe asks the view model to reload. The spinner is reset only through the
        // isRefreshing value collected above.
        viewModel.refreshSubscriptions()
    }

    companion object {
        private val noSubscriptionPros = arrayOf(
            "  Free shipping for every subscription order\n",
            "  Choose your ideal roast (med or dark)\n",
            "  Cancel anytime"
        )
    }
}
