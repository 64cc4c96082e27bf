/*
 * Wraps a fixed fragment as a function that returns that same instance on every call.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
