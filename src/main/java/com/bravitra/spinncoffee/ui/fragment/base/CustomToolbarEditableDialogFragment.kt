/*
 * Hosts a dialog whose content is a nested navigation graph, and exposes the shared toolbar in
 * FragmentParentDialogBinding through the MarketCustomMenuEditable calls, so child screens can set
 * the title, action button, progress bar, back button and right icon. Each setter writes straight
 * to a view in binding.incToolbar. resetToolbar puts the default hidden state back before a screen
 * applies its own settings. The tab, search, cart, count and review members have no toolbar views
 * here and defer to the inherited implementations.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentParentDialogBinding
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable
import com.bravitra.uicore.showIf

open class CustomToolbarEditableDialogFragment :
    DialogAnalyticsFragment<FragmentParentDialogBinding>(FragmentParentDialogBinding::inflate),
    MarketCustomMenuEditable {

    /**
     * Resolved once on first read and then cached; it must be read after the child view holds
     * dialog_nav_host_fragment, or the cast throws.
     */
    protected val navController: NavController by lazy {
        (childFragmentManager.findFragmentById(R.id.dialog_nav_host_fragment) as NavHostFragment).navController
    }

    override fun setToolbarTitle(title: Int) {
        // A resource id of 0 means no title, so the title view is hidden instead of loading
        // resource 0.
        if (title != 0) {
            binding.incToolbar.tvCustomTitle.isVisible = true
            binding.incToolbar.tvCustomTitle.setText(title)
        } else {
            binding.incToolbar.tvCustomTitle.isVisible = false
        }
    }

    override fun setToolbarTitle(title: String?) {
        // Null, empty and whitespace-only titles, such as "  ", hide the view instead of showing a
        // blank gap.
        if (!title.isNullOrBlank()) {
            binding.incToolbar.tvCustomTitle.isVisible = true
            binding.incToolbar.tvCustomTitle.text = title
        } else {
            binding.incToolbar.tvCustomTitle.isVisible = false
        }
    }

    override fun setToolbarVisible(isVisible: Boolean) {
        binding.incToolbar.toolbar.isVisible = isVisible
        // Asks the toolbar container to measure again, so the change in visibility updates its
        // layout.
        binding.incToolbar.clToolbar.requestLayout()
    }

    override fun setToolbarAction(action: Int, onClickListener: View.OnClickListener) {
        // With an action of 0 the button keeps its current text, but the listener is still
        // replaced.
        if (action != 0) {
            binding.incToolbar.btnMenuAction.setText(action)
        }
        binding.incToolbar.btnMenuAction.setOnClickListener(onClickListener)
    }

    override fun setToolbarActionVisible(isVisible: Boolean) {
        binding.incToolbar.btnMenuAction.isVisible = isVisible
    }

    override fun setToolbarActionEnabled(isEnabled: Boolean) {
        binding.incToolbar.btnMenuAction.isEnabled = isEnabled
    }

    override fun setProgressBarVisible(isVisible: Boolean) {
        binding.incToolbar.pbMenuAction.isVisible = isVisible
    }

    override fun setBackButtonAction(onClickListener: View.OnClickListener) {
        binding.incToolbar.ibBackAction.setOnClickListener(onClickListener)
    }

    override fun setBackButtonVisible(isVisible: Boolean) {
        binding.incToolbar.ibBackAction.isVisible = isVisible
    }

    override fun setRightIconAction(onClickListener: View.OnClickListener) {
        binding.incToolbar.ivRightIcon.setOnClickListener(onClickListener)
    }

    override fun setRightIconVisible(isVisible: Boolean) {
        binding.incToolbar.ivRightIcon.showIf(isVisible)
    }

    override fun setRightIconDrawable(icon: Int) {
        binding.incToolbar.ivRightIcon.setImageResource(icon)
    }

    override fun dismiss() {
        // The qualified super call picks the dialog fragment's dismiss, so a dismiss through the
        // interface closes this dialog.
        super<DialogAnalyticsFragment>.dismiss()
    }

    /**
     * Hides the action button, progress bar, back button and right icon, and enables the action
     * again; the title, toolbar visibility and listeners stay as they were.
     */
    override fun resetToolbar() {
        setToolbarActionVisible(false)
        setToolbarActionEnabled(true)
        setProgressBarVisible(false)
        setBackButtonVisible(false)
        setRightIconVisible(false)
    }

    // This toolbar has no tab layout
    override val toolbarTabLayout: TabLayout
        get() = throw Exception("toolbarTabLayout should be initialised")
    /**
     * Fixed at 1 for this dialog.
     */
    override val tabIndex: Int
        get() = 1

    /**
     * This override and the ones below add nothing and only call the inherited implementation.
     */
    override fun setTabLayoutVisible(isVisible: Boolean) {
        super.setTabLayoutVisible(isVisible)
    }

    override fun setSearchTab(tab: Int) {
        super.setSearchTab(tab)
    }

    override fun setCountVisible(isVisible: Boolean) {
        super.setCountVisible(isVisible)
    }

    override fun setCartIconVisible(isVisible: Boolean) {
        super.setCartIconVisible(isVisible)
    }

    override fun setLogoutIconVisible(isVisible: Boolean) {
        super.setLogoutIconVisible(isVisible)
    }

    override fun setSearchIconVisible(isVisible: Boolean) {
        super.setSearchIconVisible(isVisible)
    }

    override fun setReviewsCount(count: String) {
        super.setReviewsCount(count)
    }

    override fun setReviewsVisible(isVisible: Boolean) {
        super.setReviewsVisible(isVisible)
    }

    override fun setCount(count: Int) {
        super.setCount(count)
    }
}
