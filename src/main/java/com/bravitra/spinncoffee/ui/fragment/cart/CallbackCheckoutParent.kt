/*
 * Extends the checkout parent contract with click handlers for the total amount and for closing.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.view.View

interface CallbackCheckoutParent : CheckoutParent {
    fun setTotalAmountClickCallback(listener: View.OnClickListener)
    fun setCloseCallback(listener: View.OnClickListener)
}
