/*
 * Dialog button listener that closes the dialog and then posts an OpenCoffeeMakers event on the
 * default EventBus.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.content.DialogInterface
import com.bravitra.spinncoffee.events.OpenCoffeeMakers
import org.greenrobot.eventbus.EventBus

internal object OpenCoffeeMakersDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        EventBus.getDefault().post(OpenCoffeeMakers())
    }
}
