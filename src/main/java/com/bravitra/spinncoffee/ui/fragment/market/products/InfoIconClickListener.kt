/*
 * Opens a message dialog explaining calibrated recipe products, with a single OK button, whenever
 * the attached view is tapped; the tapped view itself is ignored.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.view.View
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.util.showMessageDialog

class InfoIconClickListener(private val fragment: ProductFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showMessageDialog(
                message = fragment.getString(R.string.dialog_calibrated_recipe_product),
                positiveButtonText = fragment.getString(R.string.ok)
        )
    }
}
