/*
 * Lets the user change a selection of bean list items inside a host fragment that supplies
 * Continue and Close controls. onAttach finds that host, and the view model's uiState drives both
 * the list adapter and the host's controls. Each tap on an item goes back to the view model.
 * Continue returns the view model's selectedItems as a result under "PRODUCTS"; Close leaves at
 * once, or asks first when the state reports changes. If no ancestor implements
 * CallbackCheckoutParent, listener stays null and every host call is skipped.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentEditOrderBinding
import com.bravitra.spinncoffee.ui.adapter.autoorder.BeanlistItemSelectable
import com.bravitra.spinncoffee.ui.adapter.autoorder.SelectableBeanlistAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.viewmodel.EditOrderViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CallbackCheckoutParent
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch

class EditOrderFragment : BaseFragment<FragmentEditOrderBinding>(
    FragmentEditOrderBinding::inflate
) {

    /**
     * Set in onAttach and cleared in onDetach; null outside that window or when no ancestor
     * implements CallbackCheckoutParent.
     */
    private var listener: CallbackCheckoutParent? = null

    private val viewModel: EditOrderViewModel by viewModels()

    /**
     * Built with the fragment rather than the view, so fillList attaches the same adapter to each
     * new view.
     */
    private val productsAdapter = SelectableBeanlistAdapter(::onItemClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillList()
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // resumes with the current state each time the view reaches STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {state->
                    productsAdapter.setDataSource(state.items)
                    // Parent controls are only touched while this fragment is resumed
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED){
                        listener?.setContinueEnabled(state.isValid)
                        // The close callback captures this emission's state, so it is registered
                        // again on every emission to keep isChanged current. When isChanged is
                        // true, the dialog pops back only on Discard, and Cancel just dismisses
                        // it.
                        listener?.setCloseCallback {
                            if (state.isChanged)
                                showMessageDialog(
                                    getString(R.string.discard_changes),
                                    getString(R.string.if_you_leave_your_changes_won_t_be_saved),
                                    getString(R.string.discard),
                                    getString(R.string.cancel),
                                    DialogInterface.OnClickListener { _, _ ->
                                        popBackStackSafe(this@EditOrderFragment)
                                    },
                                    DialogInterface.OnClickListener { dialog, _ ->
                                        dialog.dismiss()
                                    })
                            else
                                popBackStackSafe(this@EditOrderFragment)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume. selectedItems is read when Continue is pressed, not
        // when the callback is registered, so the result holds the selection at that moment.
        listener?.setContinueCallback {
            setResultAndClose(this@EditOrderFragment,"PRODUCTS",
                viewModel.selectedItems
            )
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        var checkoutParent: Fragment? = parentFragment
        // Walks up from the direct parent and stops at the first ancestor implementing
        // CallbackCheckoutParent, or at null once past the top of the chain.
        while (checkoutParent!=null&&checkoutParent !is CallbackCheckoutParent) {
            checkoutParent = checkoutParent.parentFragment
        }
        listener = checkoutParent as? CallbackCheckoutParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun fillList() {
        binding.rvBeanlist.layoutManager = LinearLayoutManager(binding.rvBeanlist.context, RecyclerView.VERTICAL, false)
        binding.rvBeanlist.adapter = productsAdapter
        // With no item animator, the updates from setDataSource are redrawn without change
        // animations.
        binding.rvBeanlist.itemAnimator = null
        binding.rvBeanlist.isNestedScrollingEnabled = false
        binding.rvBeanlist.setHasFixedSize(true)
        binding.rvBeanlist.addItemDecoration(
            ItemOffsetDecoration(binding.rvBeanlist.context,R.dimen.zero,R.dimen.zero,R.dimen.zero,R.dimen.one,false)
        )
    }

    /**
     * position is not used; only the item goes to the view model.
     */
    private fun onItemClick(
        item: BeanlistItemSelectable,
        position: Int
    ) {
        viewModel.onItemSelect(item)
    }
}
