/*
 * Dialog button listener with an empty handler, used where a click needs no action.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
