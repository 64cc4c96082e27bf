/*
 * Lets checkout steps drive the hosting dialog's continue button, progress display and total
 * amount.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.content.DialogInterface
import android.view.View
import java.math.BigDecimal

interface CheckoutParent: DialogInterface {
    fun setContinueCallback(cb: View.OnClickListener)
    fun setContinueEnabled(enabled: Boolean)
    fun showProgress(show: Boolean)
    fun setTotalAmount(total: BigDecimal)
}
