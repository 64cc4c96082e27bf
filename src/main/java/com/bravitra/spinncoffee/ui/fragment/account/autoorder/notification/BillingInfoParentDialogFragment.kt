/*
 * Full-screen, slide-up dialog that hosts its own navigation graph. Its isAdding argument picks
 * the add-card flow or the billing-info flow.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.base.CustomToolbarEditableDialogFragment

class BillingInfoParentDialogFragment : CustomToolbarEditableDialogFragment() {

    private val args by navArgs<BillingInfoParentDialogFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The graph is chosen again each time the view is created, from the same argument.
        navController.setGraph(if(args.isAdding) R.navigation.add_card_navigation else R.navigation.billing_info_navigation)
    }
}
