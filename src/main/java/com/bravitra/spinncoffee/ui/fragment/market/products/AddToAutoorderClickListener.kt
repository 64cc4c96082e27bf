/*
 * Handles taps on the auto-order button while the product is not yet listed: signed-out users are
 * sent to sign-in, and signed-in users get the product added.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.util.launchAuth

class AddToAutoorderClickListener(
        private val fragment: ProductFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!UsersRepository.isAuthorized()) {
            // No add happens on this path; the tap only starts sign-in with the fragment's auth
            // result handler.
            fragment.launchAuth(fragment.authResult)
        } else {
            // The add is followed by an analytics event and a spoken confirmation for
            // accessibility services.
            fragment.viewModel.addToBeanlist()
            Firebase.analytics.logEvent("add_to_beanlist", null)
            fragment.binding.btnAutoorder.announceForAccessibility("Added to auto-order list")
        }
    }
}
