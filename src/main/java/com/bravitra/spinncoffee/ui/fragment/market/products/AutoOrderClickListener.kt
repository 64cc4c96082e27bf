/*
 * Routes a click toward auto-order. Depending on the fragment listener's tab index, it either pops
 * the navigation back stack or posts an EventBus event.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.events.AutoOrderTabOpenEvent
import com.bravitra.spinncoffee.util.popBackStackSafe
import org.greenrobot.eventbus.EventBus

internal class AutoOrderClickListener(private val fragment: ProductFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only tab index 4 pops back. A null listener takes the event branch.
        if (fragment.listener?.tabIndex == 4)
            fragment.popBackStackSafe(R.id.autoOrderInitialFragment, false)
        else
            EventBus.getDefault().post(AutoOrderTabOpenEvent())
    }
}
