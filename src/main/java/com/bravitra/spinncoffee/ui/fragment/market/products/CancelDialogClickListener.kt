/*
 * Dialog button listener whose handler does nothing; it serves as the cancel button of the load
 * recipes confirmation.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.content.DialogInterface

internal object CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
