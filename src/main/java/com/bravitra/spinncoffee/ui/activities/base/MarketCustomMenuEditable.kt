/*
 * Declares the toolbar controls that a screen host exposes: title, back button, right icon,
 * action, progress bar, visibility and tab layout. Members without bodies must be implemented.
 * Those with empty default bodies do nothing unless an implementer overrides them.
 */
package com.bravitra.spinncoffee.ui.activities.base

import android.view.View
import com.google.android.material.tabs.TabLayout

interface MarketCustomMenuEditable {
    fun setRightIconVisible(isVisible: Boolean)
    fun setRightIconAction(onClickListener: View.OnClickListener)
    fun setToolbarActionVisible(isVisible: Boolean)
    fun setToolbarVisible(isVisible: Boolean)
    fun setProgressBarVisible(isVisible: Boolean)
    fun setBackButtonVisible(isVisible: Boolean)
    /**
     * The Int overload is paired with the nullable String overload further down.
     */
    fun setToolbarTitle(title: Int)
    fun setToolbarAction(action: Int, onClickListener: View.OnClickListener)
    fun setBackButtonAction(onClickListener: View.OnClickListener)
    val tabIndex: Int
    fun resetToolbar()
    fun setRightIconDrawable(icon: Int)
    fun setToolbarActionEnabled(isEnabled: Boolean)
    val toolbarTabLayout: TabLayout

    fun setToolbarTitle(title: String?)

    /**
     * This body is empty, so hosts without a cart icon can ignore the call.
     */
    fun setCartIconVisible(isVisible: Boolean) {

    }

    fun setReviewsVisible(isVisible: Boolean) {

    }

    fun setReviewsCount(text: String) {

    }

    fun setCount(count: Int) {

    }

    fun setCountVisible(isVisible: Boolean) {

    }

    fun setTabLayoutVisible(isVisible: Boolean) {

    }

    fun setSearchTab(tabIndex: Int) {

    }

    fun setSearchIconVisible(isVisible: Boolean) {

    }

    fun setLogoutIconVisible(isVisible: Boolean) {

    }

    fun dismiss() {

    }
}
