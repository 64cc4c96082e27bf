/*
 * Base for fragments nested in a screen that owns an editable toolbar. On attach it finds the
 * nearest ancestor fragment that implements MarketCustomMenuEditable and keeps it as the listener
 * until detach. setupToolbar runs on every resume, so each screen applies its toolbar again after
 * coming back from another one.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bravitra.spinncoffee.ui.activities.base.MarketCustomMenuEditable

abstract class MenuFragment<T : ViewBinding>(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T) :
    BaseFragment<T>(bindingInflater) {
    var listener: MarketCustomMenuEditable? = null
        protected set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        var fragment: Fragment? = parentFragment
        // Only the parent fragment chain is searched, not the activity; listener stays null when
        // no ancestor matches.
        while (fragment != null && fragment !is MarketCustomMenuEditable) {
            fragment = fragment.parentFragment
        }
        listener = fragment as? MarketCustomMenuEditable
    }

    protected abstract fun setupToolbar()

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
