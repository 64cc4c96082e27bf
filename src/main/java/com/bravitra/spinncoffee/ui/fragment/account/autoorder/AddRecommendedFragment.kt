/*
 * Shows a full-height bottom sheet that lists recommended products in a two-column grid, fed by
 * RecommendedProductsViewModel's uiState. The adapter's item callback decides where to go next by
 * searching the fragment's ancestors for a MarketCustomMenuEditable host. It either pops the
 * account navigation back stack or posts an AutoOrderTabOpenEvent through EventBus. The list must
 * be configured in onViewCreated before state collection starts, so the adapter is attached when
 * items arrive.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAddRecommendedBinding
import com.bravitra.spinncoffee.events.AutoOrderTabOpenEvent
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable
import com.bravitra.spinncoffee.ui.adapter.autoorder.RecommendedProductsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AddRecommendedFragment : BottomSheetDialogAnalyticsFragment<FragmentAddRecommendedBinding>(
    FragmentAddRecommendedBinding::inflate
) {

    private val viewModel: RecommendedProductsViewModel by viewModels()
    /**
     * The loop climbs parentFragment links and stops at the first MarketCustomMenuEditable or at
     * null. With tabIndex 4, the account nav graph is popped back to autoOrderInitialFragment,
     * which stays on the stack because inclusive is false. With no such ancestor, or any other
     * tab, the event is posted instead.
     */
    internal val recommendedListAdapter = RecommendedProductsAdapter {
        var parentFragment: Fragment? = this
        while (parentFragment !is MarketCustomMenuEditable && parentFragment != null) {
            parentFragment = parentFragment.parentFragment
        }
        if (parentFragment is MarketCustomMenuEditable && parentFragment.tabIndex == 4) {
            activity?.let {
                val navController = it.findNavControllerSafe(R.id.accountNavHostFragment)
                navController?.popBackStackSafe(R.id.autoOrderInitialFragment, false)
            }
        } else {
            EventBus.getDefault().post(AutoOrderTabOpenEvent())
        }
    }

    /*Отображаем модальное окно на всю высоту*/
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container is only looked up once the dialog is shown. If
        // design_bottom_sheet is not found, the sheet keeps its default size and behaviour.
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).let {
                it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.let { dialogLayout ->
                        val params = dialogLayout.layoutParams as CoordinatorLayout.LayoutParams
                        params.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
                        params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT
                        dialogLayout.layoutParams = params
                        dialogLayout.setBackgroundResource(R.drawable.inset_top_white_35)
                        // Starting expanded with skipCollapsed means a downward drag hides the
                        // sheet instead of stopping at a peek height.
                        BottomSheetBehavior.from(dialogLayout).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            isHideable = true
                            skipCollapsed = true
                        }
                    }
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and layout manager are attached here, before the collector below can deliver
        // items.
        fillRecommendedList()
        with(binding) {
            btnSave.setOnClickListener { dismiss() }
            btnSave.isEnabled = true
            ivLeftIcon.setOnClickListener { dismiss() }
        }
        // Collection runs only while the view is at least STARTED. It restarts on every return to
        // STARTED, so the latest state is re-applied after the view comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.recommendedProducts != null) {
                        recommendedListAdapter.setItems(state.recommendedProducts)
                    }
                }
            }
        }
    }

    private fun fillRecommendedList() {
        binding.rvRecommended.run {
            // Two columns per row, scrolling vertically and not reversed.
            layoutManager = GridLayoutManager(
                binding.rvRecommended.context,
                2,
                RecyclerView.VERTICAL,
                false
            )
            adapter = recommendedListAdapter
            // Removing the animator makes lists passed to setItems appear without item change
            // animations.
            itemAnimator = null
            setHasFixedSize(true)
            addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.two,
                    R.dimen.zero,
                    R.dimen.two,
                    R.dimen.twenty
                )
            )
        }
        // Turning off nested scrolling keeps the grid's scroll from being coordinated with the
        // enclosing sheet.
        binding.rvRecommended.isNestedScrollingEnabled = false
    }
}
