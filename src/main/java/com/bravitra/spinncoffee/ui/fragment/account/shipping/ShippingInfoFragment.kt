/*
 * Shows the signed-in user's shipping addresses in a list, with an edit mode toggled from the
 * toolbar action. Every redraw goes through refresh, which reads the cached user from
 * UsersRepository.user, sets whether the description and list are visible, passes the addresses,
 * primary id and edit flag to the adapter, and rewires the toolbar action. The adapter calls back
 * here to make an address primary, delete it or open it for editing; saves and deletes run in
 * lifecycleScope and, on failure, show a Toast and redraw. The user observer redraws whenever a
 * non-null user arrives, and pull-to-refresh reloads the user from the repository.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentShippingInfoBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.ShippingAddressesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.init
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class ShippingInfoFragment : MenuFragment<FragmentShippingInfoBinding>(FragmentShippingInfoBinding::inflate),
    ShippingAddressesAdapter.OnShippingAddressClickListener, SwipeRefreshLayout.OnRefreshListener, CustomBackHandler {

    /**
     * refresh and the back handler both read this flag; the two toolbar listeners flip it, and
     * cancelEdit clears it.
     */
    private var isEditMode = false
    /**
     * Back first leaves edit mode; otherwise it pops the back stack and asks the listener to
     * dismiss only if nothing was popped.
     */
    override val backHandler: () -> Unit = {
        if (isEditMode) {
            cancelEdit()
        } else if (!popBackStackSafe()) {
            listener?.dismiss()
        }
    }
    internal val shippingAddressesAdapter = ShippingAddressesAdapter(this)
    /**
     * The done and edit listeners refer to each other, so the toolbar action alternates between
     * them. Each sets its new label before refresh, which then sets the label again from
     * isEditMode.
     */
    private val mDoneClickListener: View.OnClickListener = View.OnClickListener {
        listener?.setToolbarAction(R.string.spinn_edit, mEditModeClickListener)
        isEditMode = false
        refresh()
    }
    private val mEditModeClickListener = View.OnClickListener {
        listener?.setToolbarAction(R.string.done, mDoneClickListener)
        isEditMode = true
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding.srlPull.init(this)
        binding.btnAddAddress.setOnClickListener { navigateSafe(ShippingInfoFragmentDirections.actionShippingInfoFragmentToShippingAddressNavigation(null)) }
        fillAddresses()
        // Only a non-null user triggers a redraw; a null value leaves the list as it was.
        UsersRepository.user.observe(viewLifecycleOwner) {
            if (it != null) {
                refresh()
            }
        }
    }

    override fun setupToolbar() {
        listener?.run {
            resetToolbar()
            setToolbarTitle(R.string.shipping_info)
            setToolbarActionEnabled(true)
            setBackButtonVisible(true)
            setBackButtonAction { backHandler() }
            refresh()
        }
    }

    private fun fillAddresses() {
        binding.rvShippingAddresses.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = shippingAddressesAdapter
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
    }

    /**
     * Only the failure path calls refresh directly, after the Toast, so the list is redrawn from
     * the cached user.
     */
    override fun onShippingAddressClick(shippingAddress: Address, id: String) {
        lifecycleScope.launch {
            AddressesRepository.saveAddress(shippingAddress, true).onFailure {
                withStarted {
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                    refresh()
                }
            }
        }
    }

    override fun onShippingAddressRemove(shippingAddress: Address, id: String) {
        // The toolbar action stays disabled while the delete runs. refresh re-enables it on
        // failure, and cancelEdit re-enables it when the list is empty.
        listener?.setToolbarActionEnabled(false)
        lifecycleScope.launch {
            AddressesRepository.deleteAddress(id).onFailure {
                withStarted {
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                    refresh()
                }
            }
            // This runs after the delete whether it failed or not. When the adapter holds no
            // items, edit mode ends because nothing is left to edit.
            withStarted {
                if (shippingAddressesAdapter.itemCount == 0) {
                    cancelEdit()
                }
            }
        }
    }

    override fun onShippingAddressEdit(shippingAddress: Address, id: String) {
        navigateSafe(ShippingInfoFragmentDirections.actionShippingInfoFragmentToShippingAddressNavigation(shippingAddress))
    }

    /**
     * For example, a user with two addresses shows the description, the list and the action. A
     * null user or empty results hides all three, and when addresses is null the adapter keeps its
     * previous data.
     */
    internal fun refresh() {
        val shippingAddresses = UsersRepository.user.value?.addresses
        val hasAddresses = shippingAddresses?.results?.isNotEmpty() ?: false
        binding.tvShippingDesc.showIf(hasAddresses)
        binding.rvShippingAddresses.showIf(hasAddresses)
        shippingAddresses?.let { addresses ->
            shippingAddressesAdapter.setDataSource(
                addresses.results,
                UsersRepository.user.value?.primaryShippingAddressId,
                isEditMode
            )
        }
        if (isEditMode) {
            listener?.setToolbarAction(R.string.done, mDoneClickListener)
        } else {
            listener?.setToolbarAction(R.string.spinn_edit, mEditModeClickListener)
        }
        listener?.setToolbarActionEnabled(true)
        listener?.setProgressBarVisible(false)
        listener?.setToolbarActionVisible(hasAddresses)
    }

    internal fun cancelEdit() {
        isEditMode = false
        listener?.setToolbarActionEnabled(true)
        listener?.setToolbarAction(R.string.spinn_edit, mEditModeClickListener)
        refresh()
    }

    /**
     * withStarted suspends until the fragment is at least started before it touches the binding or
     * shows a Toast. The spinner is cleared after the reload whether it succeeded or failed.
     */
    override fun onRefresh() {
        lifecycleScope.launch {
            withStarted {
                binding.srlPull.isRefreshing = true
            }
            UsersRepository.refreshUser().onFailure {
                withStarted {
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                }
            }
            withStarted {
                binding.srlPull.isRefreshing = false
            }
        }
    }
}
